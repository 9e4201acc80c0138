/*
 * Hides the device disconnected dialog by clearing its flag inside the nested connectivity
 * content. The other connectivity fields are left unchanged.
 */
package com.pg.victoria.feature.first_treatment.treatment

internal object DismissDeviceDisconnectedDialog : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
        uiState.copy(
            deviceConnectivityContent = uiState.deviceConnectivityContent.copy(showDialogDeviceDisconnectedDialog = false)
        )
}
