/*
 * Converts notification packets into energy-level updates by ignoring each packet's contents,
 * re-reading the device's session data through the controller and passing on its energy level as a
 * success result.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotificationPacket
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class EnergyLevelCollector(
    private val impl: BluetoothControllerImpl,
    private val device: VictoriaDevice,
    private val collector: FlowCollector<Result.Success<EnergyLevel>>
) : FlowCollector<BleNotificationPacket> {
    // Each incoming notification triggers a fresh read of the session data.
    override suspend fun emit(value: BleNotificationPacket) {
        // Failed reads and absent energy levels both give null and emit nothing.
        val result = impl.getSessionData(device).getOrNull()?.energyLevel
        if(result != null) {
            collector.emit(Result.Success(result))
        }

    }
}
