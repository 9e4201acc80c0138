/*
 * Turns the hair color review into a plain click callback: each invoke launches a new
 * HairColorReviewCoroutine in the sheet scope and returns without waiting for it.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class HairColorReviewLauncher(
    private val sheetScope: CoroutineScope,
    private val onHairColorReviewClicked: () -> Unit,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        sheetScope.launch(
            block = HairColorReviewCoroutine(onHairColorReviewClicked, sheetState)
        )
    }
}
