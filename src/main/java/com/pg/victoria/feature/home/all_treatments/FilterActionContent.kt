package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.pg.victoria.ui.common.components.ActionFilter

/**
 * Content for the filter action in the top bar.
 *
 * Displays a button for filtering treatments.
 *
 * @param viewState The current view state of the screen.
 * @param onFilterIconClicked Callback function when the filter icon is clicked.
 */
@Composable
fun RowScope.FilterActionContent(
    viewState: AllTreatmentsViewModel.State,
    onFilterIconClicked: () -> Unit
) {
    // viewState is fixed at construction. The badge counts only plans flagged true, e.g.
    // {A=true, B=false, C=true} gives 2; an empty map gives 0.
    ActionFilter(
        itemsCount = viewState.filteredTreatmentPlans.values.filter { it }.size,
        onClick = onFilterIconClicked
    )
}
