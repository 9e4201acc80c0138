/*
 * Reads the device's session data once and emits its current energy level as a success result,
 * without waiting for notifications.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class EnergyLevelSnapshotFlow(
    private val impl: BluetoothControllerImpl,
    private val device: VictoriaDevice,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result.Success<EnergyLevel>>
    ) {
        val result = impl.getSessionData(device).getOrNull()?.energyLevel
        // If the read fails or no level is present, returns without emitting.
        if(result != null)
            collector.emit(Result.Success(result))

    }
}
