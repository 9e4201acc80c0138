/*
 * Confirms the treatment goal held in remembered state by handing it to the selection callback
 * each time it is invoked.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

private class TreatmentGoalSelectionAction(
    private val rememberedGoal: MutableState<TreatmentGoal?>,
    private val onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // While the state still holds null, the callback is not called at all.
        rememberedGoal.value?.let(onTreatmentGoalSelected)
    }
}
