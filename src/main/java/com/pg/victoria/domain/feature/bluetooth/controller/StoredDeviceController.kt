/*
 * Keeps the chosen device, a version string and a ready flag. The ready flag can be observed as a
 * flow, and the stored device is read back as a Result that callers check for Error.
 */
package com.pg.victoria.domain.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow

interface StoredDeviceController {
    suspend fun observeStoredReady(): Flow<Boolean>
    suspend fun setReady(isReady: Boolean)
    suspend fun storeVersion(version: String?)
    suspend fun getStoredVersion(): String
    suspend fun storeDevice(victoriaDevice: VictoriaDevice)
    suspend fun getStoredDevice(): Result<VictoriaDevice>
}
