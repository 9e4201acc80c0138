/*
 * Emits the device's head type and mounted head at most once, from a single session data read,
 * without waiting for updates.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class HeadPairFlow(
    private val impl: BluetoothControllerImpl,
    private val device: VictoriaDevice
) {
    suspend operator fun invoke(collector: FlowCollector<Result.Success<Pair<HeadType, MountedHead>>>) {
        val headPair =
            impl.getSessionData(device).getOrNull()?.headPair?.let { (type, head) -> type?.let { it to head } }
        if (headPair != null) {
            collector.emit(Result.Success(headPair))
        }
    }
}
