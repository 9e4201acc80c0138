package com.pg.victoria.feature.home.all_treatments

/**
 * Handles the action of dismissing the filter in the bottom sheet.
 *
 * This class is responsible for updating the filter state to 'Dismiss'.
 *
 * @property onMainContentEvent Callback function to update the filter state.
 */
class DismissFilterAction(
    private val onMainContentEvent: (AllTreatmentsEvent.FilterEvent) -> Unit
) : () -> Unit {

    /**
     * Invokes the action to dismiss the filter.
     */
    override fun invoke() {
        // Only sends the event; unlike FiltersChangedHandler, this action does not close the
        // bottom sheet itself.
        onMainContentEvent(AllTreatmentsEvent.FilterEvent.Dismiss)
    }

}
