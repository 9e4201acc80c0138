/*
 * Restores the saved device's previous IPL mode, then reads session data and finishes the session
 * only when its operation state needs finishing.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.IplDeviceOperationState
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.result.Result.Success

internal suspend fun BluetoothControllerImpl.endRunningSessionWithIplMode(
    previousDeviceMode: IplDeviceMode,
    savedDevice: VictoriaDevice,
    device: VictoriaDevice,
): Result<Unit> {
    applyIplMode(savedDevice, previousDeviceMode)

    val sessionData = getSessionData(device).getOrNull()

    // A failed session read gives null, which skips the finish; Success is returned either way.
    sessionData?.iplDeviceOperationState?.takeIf(IplDeviceOperationState::needsToBeFinished)?.let {
        sessionFinish(device)
    }

    return Success(Unit)
}
