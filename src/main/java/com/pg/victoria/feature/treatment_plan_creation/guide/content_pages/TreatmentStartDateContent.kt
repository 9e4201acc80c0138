/*
 * Guide page holding the chosen start date as a LocalDate; Next turns on once any date is set.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import java.time.LocalDate

data class TreatmentStartDateContent(
    val startDate: LocalDate? = null
) : TreatmentPlanContentPage {

    override val isNextEnabled get() = startDate != null
    override val title get() = TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION.titleRes
}
