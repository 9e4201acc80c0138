/*
 * Connects to the given device only when BLE reports ready, running the work on
 * Dispatchers.Default. Otherwise it fails without trying to connect and attaches the current
 * connection state to the error.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectToDeviceUseCase(
    private val controller: BluetoothController
) : ResultUseCase<VictoriaDevice, ConnectToDeviceUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<VictoriaDevice> = withContext(Dispatchers.Default) {
        val isReady = controller.isBleReady()
        if (isReady) {
            controller.connectToDevice(params.victoriaDevice, params.withTimeout)
        } else {
            // value reads the StateFlow's current state without suspending, so the error records
            // the connection state at the moment readiness failed.
            controller.observeConnectionState().value.let {
                Result.Error(
                    ErrorResult(Bluetooth.NotReadyToConnect(it))
                )
            }
        }
    }

    /**
     * withTimeout defaults to true and is passed unchanged to connectToDevice.
     */
    data class Params(
        val victoriaDevice: VictoriaDevice,
        val withTimeout: Boolean = true
    )
}
