/*
 * Saves a device through the StoredDeviceController type, which GetStoredVictoriaDeviceUseCase
 * also reads from.
 */
package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.model.feature.device_setup.VictoriaDevice

class StoreVictoriaDeviceUseCase(
    private val repository: StoredDeviceController
) : UseCase<Unit, StoreVictoriaDeviceUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        repository.storeDevice(params.victoriaDevice)
    }

    /**
     * Holds the single device argument, because UseCase takes one params object.
     */
    data class Params(
        val victoriaDevice: VictoriaDevice
    )
}
