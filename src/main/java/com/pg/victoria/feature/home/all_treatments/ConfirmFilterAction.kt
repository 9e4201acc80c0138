package com.pg.victoria.feature.home.all_treatments

/**
 * Handles the action of confirming the filter in the bottom sheet.
 *
 * This class is responsible for updating the filter state to 'Confirm'.
 *
 * @property onMainContentEvent Callback function to update the filter state.
 */
class ConfirmFilterAction(
    private val onMainContentEvent: (AllTreatmentsEvent.FilterEvent) -> Unit
) : () -> Unit {

    /**
     * Invokes the action to confirm the filter.
     */
    override fun invoke() {
        // Confirm carries no filter map, and unlike FiltersChangedHandler this action leaves the
        // bottom sheet open.
        onMainContentEvent(AllTreatmentsEvent.FilterEvent.Confirm)
    }

}
