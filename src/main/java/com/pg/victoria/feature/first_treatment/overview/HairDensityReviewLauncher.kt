/*
 * Turns the hair density review into a plain click callback, so a non-suspending click handler can
 * start it.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class HairDensityReviewLauncher(
    private val sheetScope: CoroutineScope,
    private val onHairDensityReviewClicked: () -> Unit,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, and the callback and sheet hide run later in sheetScope, so
        // repeated clicks start separate coroutines.
        sheetScope.launch(
            block = HairDensityReviewCoroutine(
                onHairDensityReviewClicked = onHairDensityReviewClicked,
                sheetState = sheetState
            )
        )
    }
}
