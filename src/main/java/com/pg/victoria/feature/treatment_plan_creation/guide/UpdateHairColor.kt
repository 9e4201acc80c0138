/*
 * Stores a picked hair color in remembered Compose state, replacing any earlier value, without
 * calling any selection callback.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.HairColor

private class UpdateHairColor(
    private val rememberedHairColor: MutableState<HairColor?>,
) : Function1<HairColor, Unit> {
    override operator fun invoke(p1: HairColor) {
        // Writing value notifies Compose readers of this state.
        rememberedHairColor.value = p1
    }
}
