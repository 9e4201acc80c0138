/*
 * Checks whether a device is bonded, using the given MAC address or else the stored device's
 * address. The answer is always a Success, never an Error.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.result.Result

class IsDeviceBondedUseCase(
    private val controller: BluetoothController,
    private val storedVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : ResultUseCase<Boolean, IsDeviceBondedUseCase.Params>() {

    data class Params(
        val macAddress: String? = null
    )

    override suspend fun doWork(params: Params): Result<Boolean> {
        return params.macAddress?.let {
            Result.Success(controller.isDeviceBonded(it))
        } ?: run {
            // Without an explicit address, fall back to the stored device's address
            val result = storedVictoriaDeviceUseCase.executeNoParams()
            // A failed lookup, a missing device and a device with no address all lead to
            // Success(false) rather than an error.
            val mac = result.getOrNull()?.macAddress
            if (mac != null){
                Result.Success(controller.isDeviceBonded(mac))
            }else{
                Result.Success(false)
            }
        }


    }

}
