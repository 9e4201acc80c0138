/*
 * Confirms the hair color held in remembered state by handing it to the selection callback each
 * time it is invoked.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.HairColor

private class HairColorSelectionAction(
    private val rememberedHairColor: MutableState<HairColor?>,
    private val onHairColorSelected: (HairColor) -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // While the state still holds null, the callback is not called at all.
        rememberedHairColor.value?.let(onHairColorSelected)
    }
}
