/*
 * Shows a full-size, vertically scrollable calendar for picking a treatment start date. The
 * calendar starts from the content's start date, and each picked LocalDate is passed unchanged to
 * the caller's callback.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentStartDateContent
import com.pg.victoria.ui.common.components.treatment_plan.TreatmentStartDateSelectionCalendar
import java.time.LocalDate

@Composable
fun TreatmentStartDateSelection(
    content: TreatmentStartDateContent,
    onDateSelected: (LocalDate) -> Unit
) {
    // rememberScrollState keeps the scroll position across recompositions, so a redraw does not
    // jump back to the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        TreatmentStartDateSelectionCalendar(
            startDate = content.startDate,
            onDateSelected = onDateSelected
        )
    }
}
