/*
 * Decides whether a firmware update took effect by comparing the version read from the stored
 * device over Bluetooth with the previously saved version. The device lookup and the version read
 * run in order. Either error returns early and carries over only its error type. The saved version
 * is cleared only on the non-error path.
 */
package com.pg.victoria.domain.feature.ota

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

class WasOtaUpdateSuccessfulUseCase(
    private val bluetoothRepository: StoredDeviceController,
    private val bluetoothController: BluetoothController,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
) : NoParamUseCase<Result<OtaUpdateStatus>>() {

    override suspend fun doWork(params: Unit): Result<OtaUpdateStatus> {
        val device: VictoriaDevice = when (val deviceResult = getStoredVictoriaDeviceUseCase.executeNoParams()) {
            is Result.Error -> return Result.Error(ErrorResult(deviceResult.error.errorType))
            is Result.Success -> deviceResult.data
        }
        val storedVersion = bluetoothRepository.getStoredVersion()
        val version = when (val versionResult = bluetoothController.readFirmwareVersion(victoriaDevice = device)) {
            is Result.Error -> return Result.Error(ErrorResult(versionResult.error.errorType))
            is Result.Success -> versionResult.data
        }
        println("OTA UPDATE - FW Versions - $version == $storedVersion")
        // A changed, non-blank firmware version means the update was applied
        val status = if (version != storedVersion && version.isNotBlank() && storedVersion.isNotBlank()) {
            OtaUpdateStatus.Success
        } else {
            // Reached when the versions match or either one is blank, for example saved "1.2" and
            // read "1.2", or saved "". Both versions go into the error.
            OtaUpdateStatus.Failed(
                errorResult = ErrorResult(
                    Bluetooth.OTA.NotCorrespondingVersions(
                        oldVersion = storedVersion,
                        newVersion = version,
                    ),
                ),
            )
        }
        // Cleared after either status, so the next check needs a newly saved version. The early
        // error returns leave it in place.
        bluetoothRepository.storeVersion(version = null)
        return Result.Success(status)
    }
}
