/*
 * Writes treatment plan data into the UI state: the gender from the full plan, the treated body
 * area and the flash count of the previous session.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart

internal class ApplyTreatmentPlanData(
        private val fullTreatmentPlan: FullTreatmentPlan,
        private val treatedArea: BodyPart,
        private val previousSessionFlashCount: Int?
) : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {

    /**
     * A null previousSessionFlashCount is written as null and overwrites any earlier value.
     */
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
            uiState.copy(
                    gender = fullTreatmentPlan.gender,
                    treatedArea = treatedArea,
                    previousSessionFlashCount = previousSessionFlashCount
            )
}
