package com.pg.victoria.feature.first_treatment.treatment

/**
 * Function that shows the few flashes dialog by updating UI state of [TreatmentViewModel.UiState]
 */
internal object ShowFewFlashesDialog : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    /**
     * Repeated calls leave the flag true; DismissFewFlashesDialog sets it back.
     */
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
        uiState.copy(showDialogFewFlashesDialog = true)
}
