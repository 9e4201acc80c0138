/*
 * Filter sheet events for the all-treatments screen: dismiss, confirm, or report a changed map
 * from each plan to its checked flag.
 */
package com.pg.victoria.feature.home.all_treatments

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan

sealed class AllTreatmentsEvent : CoreBase {
    sealed class FilterEvent : AllTreatmentsEvent() {
        object Dismiss : FilterEvent()
        object Confirm : FilterEvent()
        class FiltersChanged(val value: Map<FullTreatmentPlan, Boolean>): FilterEvent()
    }
}
