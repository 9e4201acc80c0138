/*
 * Ends the skin-tone pipeline by turning each CommandEnd push notification into a Result<Int>.
 * Each result is logged to the controller's log flow and then emitted downstream. On success, the
 * skin tone is read from the session data fetched over the Victoria connection. On failure, the
 * result is a skin-scan timeout error.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.BlePushNotification as NotifyPacket
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a **CommandEnd** notification into the measured skin tone or a timeout error, logs it and
 * passes it downstream.
 */
class MeasureSkinToneCollector(
    private val bluetoothControllerImpl: BluetoothControllerImpl,
    private val victoria: Victoria,
    private val downFlow: FlowCollector<Result<Int>>
) : FlowCollector<BlePushNotification> {
    override suspend fun emit(value: BlePushNotification) {
        // Any other notify reason throws. In collectSkinTone, SkinToneFilterCollector sits ahead
        // of this collector and passes only the two CommandEnd reasons.
        val result: Result<Int> = when (val notifyState = value.payload.let(::NotifyPacket).notifyReason) {
            NotifyPacket.NotifyReason.CommandEndSuccess -> {
                val byteArray = bluetoothControllerImpl.victoriaClient.readSessionData(victoria)
                Result.Success(IplDeviceSessionData(byteArray).skinTone)
            }
            NotifyPacket.NotifyReason.CommandEndFail -> Result.Error(
                ErrorResult(Bluetooth.SkinScan.Timeout)
            )
            else -> error("Unexpected BLE command $notifyState in byte array ${value.payload}")
        }

        // The result is logged before the downstream emit, so it is logged even if the downstream
        // collector then throws.
        bluetoothControllerImpl.logSharedFlow.emit("MeasureSkinTone: $result")
        downFlow.emit(result)
    }
}
