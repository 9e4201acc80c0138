/*
 * Handles each Bluetooth connection state: stores it in the view model's state, shows the
 * disconnected dialog when isIPLConnected fails, and, if canConnectToDevice allows, restarts the
 * stored-device connection job.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class BleConnectionStateCollector(
    private val viewModel: ConnectToWifiViewModel,
    private val connectJob: Ref.ObjectRef<Job?>
) : suspend (BleConnectionState) -> Unit {

    override suspend fun invoke(state: BleConnectionState) {
        viewModel.updateState { copy(bleState = state) }
        // This collector only sets the flag, never clears it.
        if (!state.isIPLConnected()) {
            viewModel.updateState { copy(isDeviceDisconnectedDialogVisible = true) }
        }
        if (!state.canConnectToDevice()) return
        // Only one connection attempt runs at a time
        connectJob.element?.cancelAndJoin()
        // Storing the new Job in the shared box lets the next state cancel it.
        connectJob.element = viewModel.launchOnIO {
            viewModel.connectToStoredDeviceUseCase.executeNoParams()
        }
    }
}
