/*
 * Exposes the selected device model as a Flow taken straight from the landing repository; a null
 * emission means no model is selected.
 */
package com.pg.victoria.domain.feature.landing.usecase

import com.pg.victoria.domain.core.NoParamFlowUseCase
import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.model.feature.device_setup.DeviceModel
import kotlinx.coroutines.flow.Flow

/** Use case to observe which device model is currently selected */
class ObserveDeviceModelUseCase constructor(
    private val repository: LandingRepository
) : NoParamFlowUseCase<DeviceModel?>() {

    /**
     * Collectors receive the repository's flow itself.
     */
    override fun buildFlow(params: Unit): Flow<DeviceModel?> {
        return repository.observeDeviceModel()
    }
}
