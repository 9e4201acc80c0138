/*
 * Reads raw device data over the device's connection, wraps it in IplDeviceData, and returns only
 * its Wi-Fi state as Success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result.Success

internal suspend fun BluetoothControllerImpl.getIplDeviceWifiState(
    device: VictoriaDevice
) = run {
    victoriaClient.readDeviceData(getVictoriaDeviceConnection(device)).run {
        Success(IplDeviceData(this).iplDeviceWifiState)
    }
}
