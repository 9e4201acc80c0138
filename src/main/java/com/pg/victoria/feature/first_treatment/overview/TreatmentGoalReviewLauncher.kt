/*
 * Turns the treatment goal review into a plain click callback for non-suspending click handlers.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TreatmentGoalReviewLauncher(
    private val sheetScope: CoroutineScope,
    private val onTreatmentGoalReviewClicked: () -> Unit,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // launch returns immediately; the review callback and the sheet hide run afterwards in
        // sheetScope, and each click starts its own coroutine.
        sheetScope.launch(
            block = TreatmentGoalReviewCoroutine(
                onTreatmentGoalReviewClicked = onTreatmentGoalReviewClicked,
                sheetState = sheetState
            )
        )
    }
}
