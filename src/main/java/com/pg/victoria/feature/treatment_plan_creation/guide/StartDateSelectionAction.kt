/*
 * Confirms the start date held in remembered state by handing it to the date callback each time it
 * is invoked.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import java.time.LocalDate

private class StartDateSelectionAction(
    private val rememberedStartDate: MutableState<LocalDate?>,
    private val onStartDateClicked: (LocalDate) -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // A null date skips the callback entirely.
        rememberedStartDate.value?.let(onStartDateClicked)
    }
}
