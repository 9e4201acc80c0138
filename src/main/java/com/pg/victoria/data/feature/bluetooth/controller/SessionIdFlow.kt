/*
 * Emits the device's session id once from a single session data read, or emits nothing when the
 * read fails or the id is null.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

internal class SessionIdFlow(private val impl: BluetoothControllerImpl, private val device: VictoriaDevice) {
    suspend operator fun invoke(collector: FlowCollector<Result.Success<UUID>>) {
        val sessionId = impl.getSessionData(device).getOrNull()?.sessionId
        if (sessionId != null) {
            collector.emit(Result.Success(sessionId))
        }
    }
}
