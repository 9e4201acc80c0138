/*
 * Runs the skin compatibility (patch) test on a device and reports each result to the given
 * collector. Before the controller's connection states are collected, it finishes any pending
 * session and starts the patch test. Each later notification with a command-failure or
 * buffer-update reason becomes one Result: either a timeout error or the flash count and energy
 * level read from the device. Every result is written to the controller's log flow before it is
 * emitted.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.bluetooth.BlePushNotification
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.filter
import timber.log.Timber

internal class SkinCompatibilityTestFlowBlock(
    private val controller: BluetoothControllerImpl,
    private val victoriaDevice: VictoriaDevice,
    private val victoria: Victoria,
) {
    /**
     * Suspends until the connection-state flow completes, and results go to flowCollector rather
     * than being returned.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Pair<Int, EnergyLevel>>>) {
        controller.connectionStates.onStart {
            // If the session data cannot be read or is not IPL data, the whole start step is
            // skipped, so no patch test is started, yet notifications are still collected below.
            val deviceSessionData = controller.getSessionData(victoriaDevice)
                .getOrNull() as IplDeviceSessionData?
                ?: return@onStart

            val iplDeviceOperationState =
                deviceSessionData.iplDeviceOperationState ?: return@onStart

            // Finish a pending session before starting the patch test.
            if (iplDeviceOperationState.needsToBeFinished()) {
                controller.sessionFinish(victoriaDevice)
            }

            // A failed patch-test start is emitted as an error but does not stop collection, so later
            // notifications can still emit results.
            kotlin.runCatching {
                controller.victoriaClient.startPatchTest(victoria)
            }.onSuccess {
                Timber.i("Start patch test.")
            }.onFailure {
                flowCollector.emit(Result.Error(ErrorResult(Bluetooth.SkinTest.Failed, it)))
            }
        }.filter {
            val notificationPayload = BlePushNotification(it.payload)
            val notifyReason = notificationPayload.notifyReason

            notifyReason == BlePushNotification.NotifyReason.CommandEndFail ||
                notifyReason == BlePushNotification.NotifyReason.BufferDataUpdated
        }.collect {
            // The payload is parsed again because filter passes on the raw item, not the parsed
            // notification.
            val notificationPayload = BlePushNotification(it.payload)
            val notifyReason = notificationPayload.notifyReason
            // The else branch cannot be reached by items that passed the filter above, since both
            // allowed reasons have their own branch.
            val result: Result<Pair<Int, EnergyLevel>> = when (notifyReason) {
                BlePushNotification.NotifyReason.CommandEndFail -> {
                    Result.Error(ErrorResult(Bluetooth.SkinTest.Timeout))
                }

                BlePushNotification.NotifyReason.BufferDataUpdated -> {
                    // The notification only signals new data; the flash count and energy level are
                    // read from the session data.
                    val data = controller.victoriaClient.readSessionData(victoria)
                    val deviceSessionData = IplDeviceSessionData(data)
                    Result.Success(
                        Pair(
                            deviceSessionData.sessionNoFlashes,
                            deviceSessionData.energyLevel
                        )
                    )
                }

                else -> throw IllegalStateException("Unexpected BLE command $notifyReason in byte array ${it.payload}")
            }
            // Logging comes before emission, so the log entry is written even if the downstream
            // collector suspends or throws.
            controller.logSharedFlow.emit("SkinCompatTest: $result")
            flowCollector.emit(result)
        }
    }
}
