/*
 * Shows the device disconnected dialog by setting its flag in the connectivity content. It is the
 * counterpart of DismissDeviceDisconnectedDialog.
 */
package com.pg.victoria.feature.first_treatment.treatment

internal object ShowDeviceDisconnectedDialog : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
        uiState.copy(deviceConnectivityContent = uiState.deviceConnectivityContent.copy(showDialogDeviceDisconnectedDialog = true))
}
