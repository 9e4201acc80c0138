/*
 * Save handler for treatment goal: it passes the goal held in state to the selection callback, and
 * only then calls onSaveClicked.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

private class SaveTreatmentGoalAction(
    private val onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    private val onSaveClicked: () -> Unit,
    private val treatmentGoalState: MutableState<TreatmentGoal>,
) : () -> Unit {
    override fun invoke() {
        onTreatmentGoalSelected(treatmentGoalState.value)
        onSaveClicked()
    }
}
