/*
 * Runs one treatment session flow for a device. Before connection-state notifications are
 * collected, SessionStartCollector checks or starts the session. Notifications are then filtered
 * by reason and turned into results by TreatmentNotificationCollector. Both stages emit into the
 * same caller collector, so an already running session's status arrives before any notification
 * result.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart

class TreatmentSessionCollector(
    private val bluetoothController: BluetoothControllerImpl,
    private val victoria: Victoria,
    private val victoriaDevice: VictoriaDevice,
    private val isNotificationWanted: (NotifyReason?) -> Boolean,
    private val generateResultError: (e: ErrorType) -> Result<IplDeviceSessionData>
) {
    suspend fun collectSession(collector: FlowCollector<Result<IplDeviceSessionData>>) {
        // onStart runs inside collection, before the upstream is collected, so notifications are
        // read only after the start check returns.
        val f = bluetoothController.connectionStates.onStart {
            SessionStartCollector(
                bluetoothController, victoria, victoriaDevice, collector
            ).run()
        }
        val f2 = NotifyReasonFilteredFlow(f, isNotificationWanted)
        f2.collect(
            TreatmentNotificationCollector(
                generateResultError, bluetoothController, victoria, collector
            )
        )
    }
}
