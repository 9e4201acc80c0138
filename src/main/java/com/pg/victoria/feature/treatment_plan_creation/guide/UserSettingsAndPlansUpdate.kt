/*
 * Loads user settings and existing plans into the state: settings go to both the treatments list
 * content and the top-level state, and the gender becomes userGender. Unlike
 * GenderSelectionUpdate, it neither sets selectedGender nor clears selectedTreatmentArea.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.UserSettings

internal class UserSettingsAndPlansUpdate(
    private val userSettings: UserSettings,
    private val allTreatmentPlans: List<@JvmSuppressWildcards TreatmentPlan>
) : (State) -> State {

    override fun invoke(state: State): State {
        // A null gender in settings falls back to Gender.defaultValue.
        val gender = userSettings.gender ?: Gender.defaultValue
        // One entry per plan, in plan order with duplicates kept: two plans on one body part list
        // that part twice, and no plans give an empty list.
        val bodyPartsWithTreatments = allTreatmentPlans.map { it.bodyPart }
        return state.copy(
            treatmentAreaSelectionContent = state.treatmentAreaSelectionContent.copy(
                userGender = gender,
                existingTreatmentsBodyPartList = bodyPartsWithTreatments
            ),
            treatmentsListContent = state.treatmentsListContent.copy(userSettings = userSettings),
            userSettings = userSettings
        )
    }
}
