package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.util.cancelIfActive
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * Initiates or cancels the skin test based on connection state.
 */
private fun ContainerViewModel.handleSkinTestConnection(
    state: BleConnectionState,
    scope: CoroutineScope,
    skinTestJob: Ref.ObjectRef<Job?>,
) {
    // The two branches cover every state, so each call either starts a test or ends the scope.
    when {
        // IPL is connected, start the skin compatibility test.
        state.isIPLConnected() -> {
            // Kept in the shared ref so a later disconnected state can cancel this job.
            skinTestJob.element = scope.startTestSkinCompatibility()
        }

        // IPL is not connected, report the error and cancel the current skin test coroutine.
        !state.isIPLConnected() -> {
            // Reported before any cancellation, so the error is not lost if this call runs inside
            // the scope it cancels.
            processError(ErrorResult(Bluetooth.DeviceNotConnected))
            skinTestJob.element.cancelIfActive()
            scope.cancel("IPL was disconnected. Cancel current skin test.")
        }
    }
}
