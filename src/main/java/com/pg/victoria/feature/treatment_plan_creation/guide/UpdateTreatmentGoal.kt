/*
 * Stores a picked treatment goal in remembered Compose state, replacing any earlier value, without
 * calling any selection callback.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.TreatmentGoal

private class UpdateTreatmentGoal(
    private val rememberedGoal: MutableState<TreatmentGoal?>,
) : Function1<TreatmentGoal, Unit> {
    override operator fun invoke(p1: TreatmentGoal) {
        // Writing value notifies Compose readers of this state.
        rememberedGoal.value = p1
    }
}
