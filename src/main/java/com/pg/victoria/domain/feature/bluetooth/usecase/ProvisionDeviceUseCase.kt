/*
 * Sends IoT credentials to the stored Victoria device through the Bluetooth controller. doWork
 * first loads the stored device and returns its error unchanged if that fails. Otherwise it passes
 * the device and the Params fields to provisionIotCredentials and returns that call's result.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result
import java.util.UUID

class ProvisionDeviceUseCase(
    private val controller: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : ResultUseCase<Unit, ProvisionDeviceUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        val result = getStoredVictoriaDeviceUseCase.executeNoParams()
        if (result is Result.Error) return Result.Error(result.error)
        // This line runs only when the result is not an error, so getOrNull is expected to hold
        // the device.
        val victoriaDevice = result.getOrNull()!!

        return controller.provisionIotCredentials(
            victoriaDevice = victoriaDevice,
            consumerId = params.consumerId.toString(),
            privateKey = params.privateKey,
            certificate = params.certificate,
            rootCA = params.rootCA,
            mqttUrl = params.mqttUrl,
            mqttPort = params.mqttPort
        )
    }

    data class Params(
        val consumerId: UUID,
        val privateKey: String,
        val certificate: String,
        val rootCA: String,
        val mqttUrl: String,
        val mqttPort: String
    )
}
