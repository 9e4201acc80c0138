/*
 * Handles a tap on a review item by reporting its content type to the callback, then opening the
 * modal bottom sheet for the four selection types.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.material.ModalBottomSheetState
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReviewItemClickHandler(
    private val onReviewItemClicked: (TreatmentPlanContentType?) -> Unit,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : Function1<TreatmentPlanContentType?, Unit> {
    override operator fun invoke(p1: TreatmentPlanContentType?) {
        // The callback runs first for every value, null included.
        onReviewItemClicked(p1)

        when (p1) {
            // Only goal, hair color, hair density and start date open the sheet; show() suspends,
            // so it is launched on the scope, and null or any other type leaves the sheet as it
            // is.
            TreatmentPlanContentType.TREATMENT_GOAL_SELECTION, TreatmentPlanContentType.HAIR_COLOR_SELECTION, TreatmentPlanContentType.HAIR_DENSITY_SELECTION, TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION -> {
                scope.launch {
                    modalBottomSheetState.show()
                }
            }
            else -> {}
        }
    }
}
