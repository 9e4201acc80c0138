/*
 * Renders the reschedule sheet as one composable that keeps its own state: the picked day and the
 * switch value, both remembered locally. The calendar writes the day and the switch writes the
 * flag, and the primary button reads both when it is pressed. Each change is also reported to the
 * parent, but the sheet does not need the parent to pass the values back for its own display to
 * update. The cancel button forwards straight to the caller and changes no state.
 */
package com.pg.victoria.ui.common.components.bottom_sheet.session

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.BottomSheetContentWithHandlebar
import com.pg.victoria.ui.common.components.Switcher
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.common.components.victoria_calendar.mode.CalendarMode
import com.pg.victoria.ui.common.components.victoria_calendar.ui.VictoriaCalendarWithBottomMessage
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.itemSpacing
import com.pg.victoria.ui.theme.Dimens.sheetTopSpacing
import com.pg.victoria.ui.theme.Dimens.spacingSmall
import java.time.LocalDate

/**
 * The global reschedule sheet (SessionRescheduleEvent): a month calendar marked with the plans'
 * sessions, where only the days in [datePickerLimits] can be picked (none when it is null), a
 * switch that also moves the following sessions, and the reschedule and cancel buttons.
 * Each picked day goes to [onDatePickerOpen], each switch change to [onAllowEditsDisplay]; the
 * reschedule button is enabled once a day is picked and hands it on with the switch's value.
 */
@Composable
fun SessionRescheduleBottomSheet(
    modifier: Modifier = Modifier,
    treatmentPlan: Pair<SessionData, FullTreatmentPlan>,
    treatmentPlanStatuses: Map<Long, List<TreatmentPlanStatus>>,
    datePickerLimits: ClosedRange<LocalDate>?,
    onCancel: () -> Unit,
    onAllowEditsDisplay: (Boolean) -> Unit,
    onDatePickerOpen: (LocalDate) -> Unit,
    onDateSelected: (newDate: LocalDate, affectOtherSessions: Boolean) -> Unit
) {
    // The first value is the session being moved; the plan is used only to name the treatment area
    // in the subtitle.
    val (session, fullTreatmentPlan) = treatmentPlan
    // Another session starts again with no day picked and its following sessions left in place.
    var newDate by remember(session.sessionId) { mutableStateOf<LocalDate?>(null) }
    // Starts as false, so a reschedule moves only this session unless the user turns the switch
    // on.
    var affectOtherSessions by remember(session.sessionId) { mutableStateOf(false) }

    BottomSheetContentWithHandlebar(modifier = modifier) {
        Spacer(modifier = Modifier.height(sheetTopSpacing))
        // The title, subtitle, calendar and switch row share this width and padding so they line
        // up; the buttons are not given it and keep their own layout.
        val contentModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = contentHorizontalPadding)

        TextNormal(
            modifier = contentModifier,
            text = stringResource(R.string.reschedule_title),
            isBold = true
        )
        // Joins the area name, with its first character upper-cased, and the session-number string
        // with one space. For example, an area text of "legs" becomes "Legs", followed by a space
        // and the session string formatted with sessionNumber 3.
        TextNormal3(
            modifier = contentModifier,
            text = stringResource(fullTreatmentPlan.treatmentPlan.bodyPart.getTreatmentAreaResId()).capitalizeFirstChar() +
                " " + stringResource(R.string.start_treatment_session_number, session.sessionNumber)
        )
        Spacer(modifier = Modifier.height(itemSpacing))

        // listOfNotNull turns a null limit into an empty list and a range into a one-element list.
        // The message pair's Boolean and its text both depend on the same check, so the flag and
        // the "new day"/"no day" wording always agree.
        VictoriaCalendarWithBottomMessage(
            modifier = contentModifier,
            initialCalendarMode = CalendarMode.MonthMode,
            selectableDateRanges = listOfNotNull(datePickerLimits),
            selectedDate = newDate,
            indicatedDates = treatmentPlanStatuses,
            bottomMessagePair = (newDate != null) to stringResource(
                if (newDate != null) R.string.reschedule_calendar_new_selected_day
                else R.string.reschedule_calendar_no_selected_day
            ),
            onSelectedDate = { date ->
                date.toLocalDate().let {
                    // The calendar's date is converted once with toLocalDate, so the stored state
                    // and onDatePickerOpen receive the same LocalDate.
                    newDate = it
                    onDatePickerOpen(it)
                }
            }
        )

        Row(modifier = contentModifier, verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label the width left over, so the switch keeps its own size at
            // the row's end.
            TextNormal3(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.reschedule_update_all_following_sessions)
            )
            // The local flag is updated before it is reported; onDateSelected later receives this
            // local value, whatever the parent does with onAllowEditsDisplay.
            Switcher(
                checked = affectOtherSessions,
                onCheckedChange = {
                    affectOtherSessions = it
                    onAllowEditsDisplay(it)
                }
            )
        }
        Spacer(modifier = Modifier.height(itemSpacing))

        // onClick checks newDate again because the lambda reads the state at click time; when no
        // day is picked, nothing is sent.
        buttonPrimary(
            text = stringResource(R.string.reschedule_session_button_text),
            isEnabled = newDate != null,
            testTag = R.string.test_tag_button_update_sessions,
            onClick = { newDate?.let { onDateSelected(it, affectOtherSessions) } }
        )
        Spacer(modifier = Modifier.height(spacingSmall))
        // Cancel does not clear the picked day or the switch; they are kept while the sheet stays
        // composed for the same session.
        buttonTertiary(
            text = stringResource(R.string.action_cancel),
            onClick = onCancel
        )
        Spacer(modifier = Modifier.height(itemSpacing))
    }
}
