/*
 * Implements StoredDeviceController by delegating to UserDataStoreManager, which persists the
 * stored device, the last known firmware version and the OTA-ready flag. Most getters take the
 * first value of the store's flows, so each call returns a one-off snapshot. observeStoredReady
 * instead returns the live flow, so it keeps emitting later changes.
 */
package com.pg.victoria.data.feature.bluetooth.repository

import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class BluetoothRepositoryImpl(
    private val userDataStoreManager: UserDataStoreManager
) : StoredDeviceController {

    override suspend fun getStoredVersion(): String {
        // first() suspends until the store emits once, then returns only that value.
        return userDataStoreManager.getLastKnownFWVersion().first()
    }

    override suspend fun setReady(isReady: Boolean) {
        return userDataStoreManager.setOtaUpdateReady(
            isReady = isReady
        )
    }

    override suspend fun storeDevice(victoriaDevice: VictoriaDevice) {
        userDataStoreManager.setVictoriaDevice(victoriaDevice)
    }

    override suspend fun getStoredDevice(): Result<VictoriaDevice> {
        val victoriaFlow = userDataStoreManager.getVictoriaDevice()
        val device = victoriaFlow.first()
        // A missing device comes back as a DeviceNotStored error rather than null, so callers must
        // check the Result.
        return if (device!= null) {
            Result.Success(device)
        } else {
            Result.Error(ErrorResult(errorType = com.pg.victoria.model.error.VictoriaDevice.DeviceNotStored))
        }
    }

    override suspend fun observeStoredReady(): Flow<Boolean> {
        return userDataStoreManager.isOtaUpdateReady()
    }

    override suspend fun storeVersion(version: String?) {
        return userDataStoreManager.setLastKnownFWVersion(version)
    }
}
