package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.material.ModalBottomSheetState
import com.pg.victoria.model.feature.user_settings.HairDensity
import kotlinx.coroutines.CoroutineScope

private class HairDensitySelectedHandler(
    private val onHairDensitySelected: (HairDensity) -> Unit,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : Function1<HairDensity, Unit> {
    /**
     * Reports the chosen density, then closes the bottom sheet through hideBottomSheet using the given
     * coroutine scope.
     */
    override operator fun invoke(p1: HairDensity) {
        onHairDensitySelected(p1)
        hideBottomSheet(
            coroutineScope = scope,
            modalBottomSheetState = modalBottomSheetState,
        )
    }
}
