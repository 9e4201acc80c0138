/*
 * Starts an OTA firmware update on a device after first applying the requested IPL mode, and
 * returns a Result. Readiness is checked before progress, so a device with no job reports
 * NotReady, while an update that is already running counts as success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import timber.log.Timber

class StartOtaUpdateBlock(
  private val inlineController: BluetoothControllerImpl,
  private val device: VictoriaDevice,
  private val requestedIplMode: IplDeviceMode,
  private val controller: BluetoothControllerImpl,
  private val victoriaDevice: VictoriaDevice
) {
  suspend operator fun invoke(): Result<Unit> {
    // The mode is applied before any check, so it stays changed even when the method returns an
    // error. Its return value is not inspected.
    inlineController.applyIplMode(device, requestedIplMode)

    if(!controller.isOtaUpdateReady(victoriaDevice)){
      val error = ErrorResult(
        Bluetooth.OTA.NotReady,
        UnsupportedOperationException("Cannot start OTA Update because no job is available.")
      )
      return Result.Error(error)
    }

    // An update already in progress is left running, so Success is returned without
    // starting it again.
    if(controller.isOtaUpdateInProgress(victoriaDevice)){
      Timber.d("Start OTA Update - already in the progress, cannot start again.")
      return Result.Success(Unit)
    }
    // The firmware version is saved before the update starts.
    controller.userDataStoreManager.setLastKnownFWVersion(controller.getFWVersion(victoriaDevice))
    // Reached only when the device is ready and no update is running. Success is reported once
    // startOta returns.
    controller.victoriaClient.startOta(controller.getVictoriaDeviceConnection(victoriaDevice))
    return Result.Success(Unit)
  }
}
