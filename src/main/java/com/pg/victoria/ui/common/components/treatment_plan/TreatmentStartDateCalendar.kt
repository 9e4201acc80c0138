/*
 * Wraps the shared calendar in a padded, full-width column so the user can pick a treatment start
 * date. Days from the first of the current month up to CalendarHelper's maxDate are shown, but
 * only days from today onward can be picked. The bottom message switches between the selected and
 * unselected texts, and each picked date is turned into a LocalDate before it reaches
 * onDateSelected.
 */
package com.pg.victoria.ui.common.components.treatment_plan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.common.extensions.toLocalDate
import com.pg.victoria.ui.common.components.victoria_calendar.CalendarHelper
import com.pg.victoria.ui.common.components.victoria_calendar.ui.VictoriaCalendarWithBottomMessage
import com.pg.victoria.ui.theme.Dimens
import java.time.LocalDate

@Composable
fun TreatmentStartDateSelectionCalendar(
    startDate: LocalDate?,
    onDateSelected: (LocalDate) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.size20b
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The boolean in bottomMessagePair is true exactly when a start date exists, matching which
        // message is picked.
        VictoriaCalendarWithBottomMessage(
            modifier = Modifier.fillMaxWidth(),
            calendarRange = CalendarHelper.run {
                // The visible range starts on the first of this month, so earlier days of the
                // month still appear but fall outside the selectable range set next, which begins
                // at LocalDate.now().
                firstDayOfCurrentMonth..maxDate
            },
            selectableDateRanges = listOf(LocalDate.now()..LocalDate.MAX),
            selectedDate = startDate,
            bottomMessagePair = (startDate != null) to (
                    if (startDate != null) stringResource(R.string.treatment_start_date_selected_message) else stringResource(R.string.treatment_start_date_unselected_message)
                    ),
            onSelectedDate = { date -> onDateSelected(date.toLocalDate()) }
        )
    }
}
