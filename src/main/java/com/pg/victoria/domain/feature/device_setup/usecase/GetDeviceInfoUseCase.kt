/*
 * Loads device info for the stored Victoria device by reading that device and querying the
 * device-setup repository with its id.
 */
package com.pg.victoria.domain.feature.device_setup.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.model.error.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.DeviceInfo
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

class GetDeviceInfoUseCase constructor(
    private val deviceSetupRepository: DeviceSetupRepository,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase
) : NoParamResultUseCase<DeviceInfo>() {

    override suspend fun doWork(params: Unit): Result<DeviceInfo> {
        val result = getStoredVictoriaDeviceUseCase.executeNoParams()
        // If a stored device with an id exists, the repository is queried. Otherwise the
        // stored-device error is forwarded. If there is neither an id nor an error, for example a
        // device whose deviceId is null, VictoriaDevice.Unknown is returned.
        return result.getOrNull()?.deviceId?.let { deviceId ->
            deviceSetupRepository.getDeviceInfo(deviceId)
        } ?: result.errorOrNull()?.let {
            Result.Error(it)
        } ?: Result.Error(ErrorResult(VictoriaDevice.Unknown))
    }
}
