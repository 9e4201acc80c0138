package com.pg.victoria.feature.first_treatment.treatment

/**
 * Function that dismisses the few flashes dialog from UI state of [TreatmentViewModel.UiState]
 */
internal object DismissFewFlashesDialog : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    /**
     * Returns a copy; other UI state fields, including other dialog flags, stay unchanged.
     */
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
        uiState.copy(showDialogFewFlashesDialog = false)
}
