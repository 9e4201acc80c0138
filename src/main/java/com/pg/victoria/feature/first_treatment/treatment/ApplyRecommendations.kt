/*
 * Copies a treatment Recommendation into the UI state as a pure state-transform function. The
 * recommended head is chosen with the head types the user owns.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.user_settings.UserSettings

internal class ApplyRecommendations(
    private val recommendation: Recommendation,
    private val userSettings: UserSettings
) : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState {
        // This is null when the settings hold no owned-heads list. Otherwise duplicates are
        // dropped, so two owned heads of the same type give a one-element list.
        val ownedHeadTypes = userSettings.ownedHeads?.map { it.headType }?.distinct()

        return uiState.copy(
            recommendedHeadType = recommendation.getRecommendedHead(ownedHeadTypes),
            recommendedMethod = recommendation.recommendedTreatmentMethod,
            recommendedScale = recommendation.scaleBias,
            recommendedAreaSize = recommendation.areaSize,
            coverageVisibility = recommendation.coverageVisibility
        )
    }
}
