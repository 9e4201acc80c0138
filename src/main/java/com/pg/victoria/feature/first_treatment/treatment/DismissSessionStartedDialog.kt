package com.pg.victoria.feature.first_treatment.treatment

/**
 * Function that hides the session started dialog from UI
 */
internal object DismissSessionStartedDialog : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    /**
     * Applying this when the dialog is already hidden changes nothing.
     */
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
        uiState.copy(showSessionStartedDialog = false)
}
