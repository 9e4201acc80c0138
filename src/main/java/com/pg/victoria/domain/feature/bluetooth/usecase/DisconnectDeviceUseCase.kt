package com.pg.victoria.domain.feature.bluetooth.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController

class DisconnectDeviceUseCase(
    private val controller: BluetoothController
) : NoParamUseCase<Unit>() {

    /**
     * Calls only disconnect on the controller. It takes no device and returns nothing.
     */
    override suspend fun doWork(params: Unit) {
        controller.disconnect()
    }
}
