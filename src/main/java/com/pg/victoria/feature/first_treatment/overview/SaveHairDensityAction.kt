/*
 * Save handler for hair density: it forwards the held density, if any, to the selection callback,
 * then calls onSaveClicked.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.HairDensity

private class SaveHairDensityAction(
    private val onSaveClicked: () -> Unit,
    private val hairDensityState: MutableState<HairDensity?>,
    private val onHairDensitySelected: (HairDensity) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // With no density picked the state is null, the selection callback is skipped, and only
        // onSaveClicked runs.
        hairDensityState.value?.let(onHairDensitySelected)
        onSaveClicked()
    }
}
