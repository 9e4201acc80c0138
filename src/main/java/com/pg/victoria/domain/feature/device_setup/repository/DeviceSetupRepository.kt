/*
 * Declares device-setup calls keyed by device id; both return a Result holding either data or an
 * error.
 */
package com.pg.victoria.domain.feature.device_setup.repository

import com.pg.victoria.model.feature.device_setup.DeviceInfo
import com.pg.victoria.model.feature.device_setup.DeviceProvision
import com.pg.victoria.model.result.Result

interface DeviceSetupRepository {

    suspend fun provisionDevice(deviceId: String): Result<DeviceProvision>

    suspend fun getDeviceInfo(deviceId: String): Result<DeviceInfo>
}
