/*
 * Streams a device's energy levels: buffer-data-updated packets from the controller's
 * connectionStates each trigger a session-data read, whose energy level reaches the caller's
 * collector.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class EnergyLevelFlow(
    private val impl: BluetoothControllerImpl,
    private val device: VictoriaDevice,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result.Success<EnergyLevel>>
    ) {
        // Suspends until the upstream completes or the caller is cancelled.
        return EnergyLevelFilterFlow(
            upstream = impl.connectionStates
        ).collect(
            EnergyLevelCollector(
                impl = impl,
                device = device,
                collector = collector
            )
        )
    }
}
