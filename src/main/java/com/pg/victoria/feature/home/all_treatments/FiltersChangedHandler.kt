package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import kotlinx.coroutines.Job

/**
 * Handles the action when the filters in the bottom sheet are changed.
 *
 * This class is responsible for updating the filter state and closing the bottom sheet.
 *
 * @property onMainContentEvent Callback function to update the filters.
 * @property closeBottomSheet Function to close the bottom sheet.
 */
class FiltersChangedHandler(
    private val onMainContentEvent: (AllTreatmentsEvent.FilterEvent) -> Unit,
    private val closeBottomSheet: () -> Job
) : (Map<FullTreatmentPlan, Boolean>) -> Unit {

    /**
     * Invokes the action when the filters are changed.
     *
     * @param filters The updated filter selection per treatment plan.
     */
    override fun invoke(filters: Map<FullTreatmentPlan, Boolean>) {
        // The filter event is sent before the sheet starts closing, so the new selection is
        // already delivered when the hide begins.
        onMainContentEvent(AllTreatmentsEvent.FilterEvent.FiltersChanged(filters))
        // The returned Job is not joined, so invoke returns while the sheet may still be hiding.
        closeBottomSheet()
    }

}
