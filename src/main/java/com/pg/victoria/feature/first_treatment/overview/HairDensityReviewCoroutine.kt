/*
 * Coroutine body for the hair density review: runs the review callback first, then suspends on
 * hide() until the bottom sheet closes.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class HairDensityReviewCoroutine(
    private val onHairDensityReviewClicked: () -> Unit,
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onHairDensityReviewClicked()
        sheetState.hide()
    }
}
