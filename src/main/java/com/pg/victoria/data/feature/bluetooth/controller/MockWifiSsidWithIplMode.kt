package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

suspend fun mockWifiSsidWithIplMode(
    iplBluetoothController: BluetoothControllerImpl,
    victoriaDevice: VictoriaDevice,
    iplMode: IplDeviceMode,
    bleController: BluetoothControllerImpl,
    victoriaDeviceToGetVictoriaFrom: VictoriaDevice
): Result<Unit> {

    // The mode goes through the first controller. The SSID write below uses a separate controller and a
    // separate device.
    iplBluetoothController.applyIplMode(
        victoriaDevice = victoriaDevice,
        iplDeviceMode = iplMode
    )

    val victoria = bleController.getVictoriaDeviceConnection(victoriaDeviceToGetVictoriaFrom)
    bleController.victoriaClient.mockWifiSsid(victoria)

    // Returns Success whenever both calls return without throwing.
    return Result.Success(Unit)
}
