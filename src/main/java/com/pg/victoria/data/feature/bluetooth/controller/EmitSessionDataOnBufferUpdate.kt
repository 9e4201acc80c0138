/*
 * Re-reads a device's session data whenever the controller's connection-state stream carries a
 * push notification whose reason is a buffer data update, emitting each non-null result as a
 * success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal suspend fun FlowCollector<Result.Success<IplDeviceSessionData>>.emitSessionDataOnBufferUpdate(
    controller: BluetoothControllerImpl,
    device: VictoriaDevice
) {

    // The caller stays suspended in this collect for as long as the connection-state flow keeps
    // producing.
    controller
        .connectionStates
        .filter { BlePushNotification(it.payload).notifyReason == BlePushNotification.NotifyReason.BufferDataUpdated }
        .collect {
            // A failed fetch is skipped and collection continues.
            val result = controller.getSessionData(device).getOrNull()
            if (result != null) {
                emit(Result.Success(result))
            }
        }
}
