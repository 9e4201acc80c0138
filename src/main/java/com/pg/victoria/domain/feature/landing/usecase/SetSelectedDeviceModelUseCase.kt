package com.pg.victoria.domain.feature.landing.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.model.feature.device_setup.DeviceModel

/** Set selected device model
 * @param deviceModel the device model to be set, use null to clear */
class SetSelectedDeviceModelUseCase constructor(
    private val repository: LandingRepository
) : UseCase<Unit, SetSelectedDeviceModelUseCase.DeviceModelParams>() {

    override suspend fun doWork(params: DeviceModelParams) {
        return repository.setSelectedDeviceModel(params.deviceModel)
    }

    /**
     * A null model is passed through and clears the selection, per the repository contract.
     */
    data class DeviceModelParams(val deviceModel: DeviceModel?)
}
