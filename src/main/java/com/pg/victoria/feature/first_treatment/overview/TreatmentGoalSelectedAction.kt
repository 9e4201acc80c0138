/*
 * Selection callback that stores each picked treatment goal in shared state, which
 * SaveTreatmentGoalAction reads when saving.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

private class TreatmentGoalSelectedAction(
    private val treatmentGoalState: MutableState<TreatmentGoal>,
) : (TreatmentGoal) -> Unit {
    override fun invoke(it: TreatmentGoal) {
        treatmentGoalState.value = it
    }
}
