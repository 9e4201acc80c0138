package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BleCommandStatus
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class WifiListCall(
    controller: BluetoothControllerImpl,
    iplDevice: VictoriaDevice,
    iplDeviceMode: IplDeviceMode
) {

    private val controller = controller
    private val iplDevice = iplDevice
    private val iplDeviceMode = iplDeviceMode

    suspend fun execute(): Result<List<WifiNetwork>> {
        // The mode must be in place before preparation starts, since preparation and the list read
        // use the same connection.
        controller.applyIplMode(
            victoriaDevice = iplDevice,
            iplDeviceMode = iplDeviceMode
        )
        // The result is a BleCommandStatus; any failure is handled in getOrElse instead of
        // propagating directly.
        var result = runCatching {
            // Preparation gets at most 15 seconds (15_000 ms).
            withTimeout(15_000) {
                controller.prepareWifiStatus(iplDevice = iplDevice)
            }
        }.getOrElse { error ->
            var preparePairingStatus: BleCommandStatus? = null

            // On a timeout the status is read back from the device instead
            if(error is TimeoutCancellationException){
                preparePairingStatus = BleCommandStatus.get(
                    controller.victoriaClient.getDeviceInfo(
                        victoriaConnection = controller.getVictoriaDeviceConnection(iplDevice)
                    ).statusInt
                )
            }

            preparePairingStatus.let {
                it
            } ?: run{
                // With no status read back, the cause is rethrown; a failure without a cause
                // ends the call with an error result.
                error.cause?.let { cause -> throw cause }
                controller.logSharedFlow.emit(value = "Preparation Wifi list failed.")
                return Result.Error(error = ErrorResult(errorType = Bluetooth.ExecuteCommand))
            }
        }.let{
            it
        }

        // Only GENERAL_ERROR fails the call; every other status goes on to fetch the list.
        if (result == BleCommandStatus.GENERAL_ERROR){
            controller.logSharedFlow.emit(value = "Preparation Wifi list failed.")
            return Result.Error(error = ErrorResult(errorType = Bluetooth.ExecuteCommand))
        }

        controller.logSharedFlow.emit(value = "Preparation Wifi list succeeded.")

        // toWifiNetwork needs controller as receiver; the mapped list is logged before being
        // returned.
        return Result.Success(
            data = controller.victoriaClient
                .getWifiNetworks(victoriaConnection = controller.getVictoriaDeviceConnection(iplDevice))
                .map { it -> with(controller) { it.toWifiNetwork() } }.also { controller.logSharedFlow.emit(value = "Wifi list: $it") }
        )
    }

}
