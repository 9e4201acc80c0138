package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.pg.victoria.ui.common.components.actionFilter

/**
 * Content for the filter action in the top bar.
 *
 * Displays a button for filtering treatments.
 *
 * @param viewState The current view state of the screen.
 * @param onFilterIconClicked Callback function when the filter icon is clicked.
 */
class FilterActionContent(
    private val viewState: AllTreatmentsViewModel.AllTreatmentsViewState,
    private val onFilterIconClicked: () -> Unit
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // viewState is fixed at construction. The badge counts only plans flagged true, e.g.
        // {A=true, B=false, C=true} gives 2; an empty map gives 0.
        actionFilter(
            activePlanFilterCount = viewState.filteredTreatmentPlans.values.filter { it }.size,
            onFilterIconClicked = onFilterIconClicked
        )
    }

}
