/*
 * Starts a skin tone measurement from inside a flow. It first reads the session data and operation
 * state, then closes an unfinished session. Only a measuring call that throws emits anything, and
 * what it emits is an error result. On success the function just logs.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<com.pg.victoria.model.result.Result<Int>>.measureSkinTone(bluetoothController: BluetoothControllerImpl, device: VictoriaDevice, victoria: Victoria) {
    // A failed or empty session lookup, or a null operation state, returns without emitting or
    // measuring.
    val data = bluetoothController.getSessionData(device).getOrNull() ?: return
    val state = data.iplDeviceOperationState ?: return

    // Closes an unfinished session before measuring skin tone.
    if (state.needsToBeFinished()) {
        bluetoothController.sessionFinish(device)
    }

    // Any measuring failure, cancellation included, is emitted as SkinScan.Failed and ends here.
    try {
        bluetoothController.victoriaClient.measureSkinTone(victoria)
    } catch (throwable: Throwable) {
        emit(com.pg.victoria.model.result.Result.Error(ErrorResult(Bluetooth.SkinScan.Failed, throwable)))
        return
    }
    Timber.i("Start measuring skin tone.")
}
