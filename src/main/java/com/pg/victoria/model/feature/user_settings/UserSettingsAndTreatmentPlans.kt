/*
 * Bundles one user's settings with their treatment plans; the plan list may be null rather than
 * empty.
 */
package com.pg.victoria.model.feature.user_settings

import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan

data class UserSettingsAndTreatmentPlans(
    val userSettings: UserSettings,
    val treatmentPlans: List<TreatmentPlan>?
)
