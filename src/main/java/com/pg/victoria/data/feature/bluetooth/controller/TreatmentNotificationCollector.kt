/*
 * Turns each session notification into one result for the treatment flow. A session ended by the
 * device or a failed command becomes an error, and a buffer update triggers a fresh read of the
 * session data, which is emitted as a success. Every result is logged before it is emitted.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

class TreatmentNotificationCollector(
    private val generateResultError: (e: ErrorType) -> Result<IplDeviceSessionData>,
    private val bluetoothController: BluetoothControllerImpl,
    private val victoria: Victoria,
    private val flow: FlowCollector<Result<IplDeviceSessionData>>
) : FlowCollector<BlePushNotification> {
    override suspend fun emit(value: BlePushNotification) {
        val notification =
            com.pg.victoria.model.bluetooth.BlePushNotification(
                value.payload
            )
        // Any reason not listed throws IllegalStateException through error(), which ends
        // collection; that branch is reached only if the upstream filter lets through a reason not
        // handled here.
        val result: Result<IplDeviceSessionData> = when (notification.notifyReason) {
            NotifyReason.SessionEndByDevice -> generateResultError(Bluetooth.Treatment.SessionEndedByDevice)
            NotifyReason.CommandEndFail -> generateResultError(Bluetooth.SkinTest.Timeout)
            NotifyReason.BufferDataUpdated -> {
                // The notification only signals that the data changed; the new values are fetched
                // with a separate read from the device.
                val sessionRaw =
                    bluetoothController.victoriaClient.readSessionData(victoria)
                val session = IplDeviceSessionData(sessionRaw)
                Result.Success(session)
            }
            else -> error("Unexpected BLE command ${com.pg.victoria.model.bluetooth.BlePushNotification(value.payload).notifyReason} in byte array ${value.payload}")
        }

        bluetoothController.logSharedFlow.emit("Session: $result")
        flow.emit(result)
    }

}
