/*
 * Re-reads the device's session data for every notification and emits its head pair as a success
 * result, ignoring packet contents.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotificationPacket
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class HeadPairCollector(
    private val impl: BluetoothControllerImpl,
    private val device: VictoriaDevice,
    private val collector: FlowCollector<Result.Success<Pair<HeadType, MountedHead>>>
) : FlowCollector<BleNotificationPacket> {
    // Each incoming notification triggers a fresh read of the session data.
    override suspend fun emit(value: BleNotificationPacket) {
        // Emits only if the read succeeds, a pair exists and its type is non-null, which is
        // unwrapped: (null, head) gives nothing, (type, head) gives type to head.
        val result = impl.getSessionData(device).getOrNull()?.headPair?.let { (type, head) -> type?.let { it to head } }
        if(result != null) {
            collector.emit(Result.Success(result))
        }

    }
}
