/*
 * Decides how a treatment session begins: it reads the device's current session data and, if no
 * session is running, asks the controller to start one. Otherwise it logs the running session and
 * emits it as a success result.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SessionStartCollector(
    private val bluetoothController: BluetoothControllerImpl,
    private val victoria: Victoria,
    private val victoriaDevice: VictoriaDevice,
    private val flow: FlowCollector<Result<IplDeviceSessionData>>
) {
    suspend fun run() {
        val sessionRaw =
            bluetoothController.victoriaClient.readSessionData(victoria)
        val session = IplDeviceSessionData(sessionRaw)
        // When a new session is started this branch emits nothing, so the collector gets no result
        // from this class on that path.
        if (!session.isSessionRunning()) {
            // start session
            bluetoothController.sessionStart(victoriaDevice)
        } else {
            // report first session status
            val result = Result.Success(session)
            // The session is logged before it is emitted to the caller's collector.
            bluetoothController.logSharedFlow.emit(
                "Session: ${result.data}"
            )
            flow.emit(result)
        }
    }
}
