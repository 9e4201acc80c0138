/*
 * Emits the filter sheet's lazy list from a function object that callers pass wherever a
 * LazyListScope lambda is expected. Each row takes its checked flag from the list given at
 * construction. Toggles go to a PlanCheckedChangeHandler that holds the shared
 * rememberFilteredPlans state and that row's plan. The save section gets the same state and
 * onSaveClicked.
 */
package com.pg.victoria.feature.home.all_treatments

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.theme.Dimens

// LazyColumn content of the filter bottom sheet: title, one row per plan, then the save section.
internal class FilterListBottomSheetLazyContent(
    private val list: List<Pair<FullTreatmentPlan, Boolean>>,
    private val gender: Gender,
    private val rememberFilteredPlans: MutableState<Map<FullTreatmentPlan, Boolean>>,
    private val onSaveClicked: (Map<FullTreatmentPlan, Boolean>) -> Unit,
    private val bottomGradientHeight: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ComposableSingletons.AllTreatmentsScreenKt.filterListTitle)

        // An empty list still yields the title and save section; rows keep the list's order.
        scope.items(list) { listItem ->
            val plan = listItem.first
            val isChecked = listItem.second
            FilteredTreatmentItem(
                modifier = Modifier
                    .padding(vertical = Dimens.size4),
                isChecked = isChecked,
                gender = gender,
                fullTreatmentPlan = plan,
                onCheckedChange = PlanCheckedChangeHandler(
                    rememberFilteredPlans,
                    plan
                )
            )
        }

        // The Float height becomes dp here, so 24f turns into 24.dp.
        scope.item {
            FilterButtonsItem(
                onSaveClicked,
                bottomGradientHeight.dp,
                rememberFilteredPlans
            )
        }
    }
}
