/*
 * Extends a flow collector to fetch a device's session data once through the controller and emit
 * it wrapped as a success.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result.Success<IplDeviceSessionData>>.emitSessionData(
    controller: BluetoothControllerImpl,
    device: VictoriaDevice
) {
    // A failed or null fetch emits nothing.
    val result = controller.getSessionData(device).getOrNull()
    if (result != null) {
        emit(Result.Success(result))
    }
}
