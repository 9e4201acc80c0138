/*
 * Stores a picked hair density in remembered Compose state, replacing any earlier value, without
 * calling any selection callback.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.HairDensity

private class UpdateHairDensity(
    private val rememberHairDensity: MutableState<HairDensity?>,
) : Function1<HairDensity, Unit> {
    override operator fun invoke(p1: HairDensity) {
        // Writing value notifies Compose readers of this state.
        rememberHairDensity.value = p1
    }
}
