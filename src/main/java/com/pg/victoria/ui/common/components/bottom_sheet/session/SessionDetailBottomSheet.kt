/*
 * Renders the body of a bottom sheet for one selected treatment session, passed in as a pair of
 * session data and its full treatment plan. When the pair is null, only the handlebar container is
 * drawn. Otherwise it shows a header row with the treatment area name and a reschedule button,
 * then a read-only treatment card with the session number and duration, then a start button. Both
 * buttons only forward to the caller's callbacks, and the start callback gets back the same pair
 * that was passed in.
 */
package com.pg.victoria.ui.common.components.bottom_sheet.session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.home.components.TreatmentItem
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.BottomSheetContentWithHandlebar
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.itemSpacing
import com.pg.victoria.ui.theme.Dimens.sheetTopSpacing
import com.pg.victoria.ui.theme.Dimens.size36

import kotlin.Pair

/**
 * The sheet keeps no state of its own: the caller decides which session is shown and what each
 * button does.
 */
@Composable
fun SessionDetailBottomSheetContent(
    modifier: Modifier = Modifier,
    selectedSession: Pair<SessionData, FullTreatmentPlan>?,
    onRescheduleClicked: () -> Unit,
    onStartSessionClicked: (Pair<SessionData, FullTreatmentPlan>) -> Unit
) {
    BottomSheetContentWithHandlebar(
        modifier = modifier
    ) {
        // Nothing is shown until a session has been selected
        selectedSession?.let { session ->
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keeps the header clear of the handlebar at the top of the sheet.
                Spacer(modifier = Modifier.height(sheetTopSpacing))

                // The title gets weight 1f, so it takes whatever width the reschedule button
                // leaves and pushes that button to the row's end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = contentHorizontalPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The area name is looked up through the plan's body part, and only its first
                    // character is capitalized.
                    TextNormal(
                        text = stringResource(session.second.treatmentPlan.bodyPart.getTreatmentAreaResId())
                            .capitalizeFirstChar(),
                        modifier = Modifier.weight(1f),
                        isBold = true
                    )

                    buttonSecondary(
                        text = stringResource(R.string.start_treatment_reschedule),
                        onClick = onRescheduleClicked
                    )
                }

                // Separates the header row from the treatment card below it.
                Spacer(modifier = Modifier.height(itemSpacing))

                // The subtitle comes from the plan's duration converted with toInt(): exactly 1
                // picks the singular string, any other value such as 0 or 45 picks the general
                // one, and a null duration leaves the subtitle empty. The card has no right
                // content, is not clickable and has an empty onClick, so it only displays data.
                TreatmentItem(
                    modifier = Modifier,
                    backgroundColor = MaterialTheme.colors.backgroundContentLightNew,
                    gender = session.second.gender,
                    bodyPart = session.second.treatmentPlan.bodyPart,
                    title = stringResource(R.string.start_treatment_session_number, session.first.sessionNumber),
                    subtitle = session.second.sessionDuration?.toInt()?.let { sessionDurationInSecond ->
                        stringResource(
                            if (sessionDurationInSecond == 1)
                                R.string.start_treatment_session_duration_singular
                            else
                                R.string.start_treatment_session_duration,
                            sessionDurationInSecond
                        )
                    } ?: "",
                    isClickable = false,
                    rightContent = {
                    },
                    onClick = {}
                )

                // The positional padding is horizontal then vertical, so the button gets no side
                // padding and size36 above and below.
                buttonPrimary(
                    modifier = Modifier.padding(0.dp, size36),
                    text = stringResource(R.string.action_start),
                    onClick = {
                        onStartSessionClicked(session)
                    }
                )
            }
        }
    }
}
