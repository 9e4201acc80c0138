/*
 * Forwards the device's head type and mounted head to a collector each time a connection-state
 * payload reports a buffer data update, reading session data afresh on every such update.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BlePushNotification
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal class HeadChangesFlow(
    private val impl: BluetoothControllerImpl,
    private val device: VictoriaDevice
) {
    suspend operator fun invoke(collector: FlowCollector<Result.Success<Pair<HeadType, MountedHead>>>) {
        impl.connectionStates
            .filter {
                val blePushNotification =
                    BlePushNotification(it.payload)
                // Every payload is parsed as a push notification, and any other notify reason is
                // dropped before session data is read.
                blePushNotification.notifyReason == BlePushNotification.NotifyReason.BufferDataUpdated
            }
            .collect { emitHeadPair(collector) }
    }

    private suspend fun emitHeadPair(collector: FlowCollector<Result.Success<Pair<HeadType, MountedHead>>>) {
        // A failed read, a missing head pair or a null type gives null, so nothing is emitted; for
        // example, (null, head) is skipped.
        val headPair = impl.getSessionData(device).getOrNull()?.headPair?.let { (type, head) -> type?.let { it to head } }
        if (headPair != null) {
            collector.emit(Result.Success(headPair))
        }
    }
}
