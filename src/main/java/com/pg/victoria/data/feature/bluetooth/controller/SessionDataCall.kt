package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result

class SessionDataCall(
    controller: BluetoothControllerImpl,
    iplDevice: VictoriaDevice
) {

    private val controller = controller
    private val iplDevice = iplDevice

    /**
     * Unlike the other calls, no device mode is applied here, and readSessionData failures propagate
     * rather than becoming Result.Error.
     */
    suspend fun execute(): Result<IplDeviceSessionData> {
        val sessionData = IplDeviceSessionData(
            bytes = controller.victoriaClient.readSessionData(
                victoriaConnection = controller.getVictoriaDeviceConnection(iplDevice)
            )
        )

        // The whole parsed session is logged through toString before it is returned.
        controller.logSharedFlow.emit(value = sessionData.toString())

        return Result.Success(data = sessionData)
    }
}
