/*
 * Re-emits the device's session id each time a connection-state payload reports a buffer data
 * update, reading session data afresh on every such update.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import com.pg.victoria.model.bluetooth.BlePushNotification

internal class SessionIdChangesFlow(private val impl: BluetoothControllerImpl, private val device: VictoriaDevice) {
    suspend operator fun invoke(collector: FlowCollector<Result.Success<UUID>>) {
        val connectionStates = impl.connectionStates
        val filter = connectionStates
            .filter {
                val bleNotification = BlePushNotification(it.payload)
                bleNotification.notifyReason == BlePushNotification.NotifyReason.BufferDataUpdated
            }
        // collect suspends for as long as connectionStates keeps emitting, so invoke returns only
        // when that flow completes.
        val collect = filter.collect {
            emitSessionId(collector)
        }
        return collect
    }

    private suspend fun emitSessionId(collector: FlowCollector<Result.Success<UUID>>) {
        // A failed read or a null session id emits nothing for that update.
        val sessionId = impl.getSessionData(device).getOrNull()?.sessionId
        if (sessionId != null) {
            collector.emit(Result.Success(sessionId))
        }
    }
}
