/*
 * Toggles one plan in a filter-selection state by copying the map, setting that plan's flag and
 * assigning the copy.
 */
package com.pg.victoria.feature.home.all_treatments

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan

internal class PlanCheckedChangeHandler(
    private val rememberFilteredPlans: MutableState<Map<FullTreatmentPlan, Boolean>>,
    private val fullTreatmentPlan: FullTreatmentPlan,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Assigning a new map, not editing the old one, changes the state's value so readers
        // recompose.
        rememberFilteredPlans.value = rememberFilteredPlans.value.toMutableMap().apply {
            // If the plan is not yet a key, it is added.
            this[fullTreatmentPlan] = isChecked
        }
    }
}
