package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected

/**
 * Function that represents logic of handling BLE connection state change in [TreatmentViewModel]
 */
internal class OnBleConnectionStateChanged(
        private val model: TreatmentViewModel
) : suspend (BleConnectionState) -> Unit {

    /**
     * Reacts on BLE connection state change and reflects it in UI
     *
     * @param state new state of ble connection
     */
    override suspend fun invoke(state: BleConnectionState) {
        // A state that allows connecting asks for the stored device to reconnect; this check and
        // the next one are independent.
        if (state.canConnectToDevice()) {
            model.launchOnIO {
                model.connectToStoredDeviceUseCase.executeNoParams()
            }
        }

        if (state.isIPLConnected()) {
            model.runSession()
        }

        // Both fields come from one check: connected hides the disconnected dialog, and any other
        // state shows it, including states that triggered reconnection above.
        model.updateState {
            copy(
                    deviceConnectivityContent = deviceConnectivityContent.copy(
                            isDeviceConnected = state.isIPLConnected(),
                            showDialogDeviceDisconnectedDialog = !state.isIPLConnected()
                    )
            )
        }
    }
}
