/*
 * Provisions a device through the device-setup repository, passing the id from Params and
 * returning the repository's Result without mapping.
 */
package com.pg.victoria.domain.feature.device_setup.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.model.feature.device_setup.DeviceProvision
import com.pg.victoria.model.result.Result

/** Retrieve the device provision for the given device id */
class GetDeviceProvisionUseCase constructor(
    private val deviceSetupRepository: DeviceSetupRepository
) : ResultUseCase<DeviceProvision, GetDeviceProvisionUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<DeviceProvision> {
        return deviceSetupRepository.provisionDevice(params.deviceId)
    }

    /**
     * Holds the device id to provision; it is not validated here, so an empty id still reaches the
     * repository.
     */
    data class Params(val deviceId: String)
}
