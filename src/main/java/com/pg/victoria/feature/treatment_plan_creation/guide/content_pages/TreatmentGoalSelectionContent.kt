/*
 * Guide page holding the chosen treatment goal; Next stays blocked while the goal is still null,
 * which is the default.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.victoria.model.feature.user_settings.TreatmentGoal

data class TreatmentGoalSelectionContent(
    val treatmentGoal: TreatmentGoal? = null
) : TreatmentPlanContentPage {

    override val isNextEnabled get() = treatmentGoal != null
    override val title get() = TreatmentPlanContentType.TREATMENT_GOAL_SELECTION.titleRes
}
