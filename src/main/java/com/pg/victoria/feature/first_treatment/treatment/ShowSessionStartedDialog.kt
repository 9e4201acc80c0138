/*
 * Shows the session started dialog by setting its flag in the UI state.
 */
package com.pg.victoria.feature.first_treatment.treatment

internal object ShowSessionStartedDialog : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    override fun invoke(uiState: TreatmentViewModel.UiState) =
        uiState.copy(showSessionStartedDialog = true)
}
