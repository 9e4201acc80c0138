package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.util.cancelIfActive
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Handles connection state changes for skin tone scanning.
 */
private suspend fun ContainerViewModel.runSkinToneScanOnConnection(
    state: BleConnectionState,
    scope: CoroutineScope,
    timeoutJob: Ref.ObjectRef<Job?>,
) {
    when {
        state.isIPLConnected() -> {
            // Stops a pending countdown so it cannot flag a timeout after the device connected.
            timeoutJob.element.cancelIfActive()
            // The state.isIPLConnected is valid, let's start the skin scanning process.
            updateState {
                // Clears a timeout flagged earlier, since the device connected after all.
                copy(
                    findSkinToneContent = findSkinToneContent.copy(
                        timeout = false,
                    ),
                )
            }
            startSkinToneScan(
                onSkinToneScanned = ::onSkinToneScanned,
                onSkinToneScanError = ::processError,
            )

            // Cancelling the scope also cancels any countdown launched in it.
            scope.cancel("The scanning process has been already finished. Let's kill the coroutine.")
        }

        // Starts the 30-second wait only once. It is skipped while a countdown is active or after
        // the timeout is flagged, so repeated disconnected states don't restart it.
        !(timeoutJob.element?.isActive ?: false) && !currentState.findSkinToneContent.timeout -> {
            // IPL is not connected to the Device - The scan was triggered, but the scan is not running yet -> Awaiting connection.
            timeoutJob.element = scope.launch(Dispatchers.IO) {
                // If in 30 seconds the IPL is not attached to the device, flag the timeout.
                delay(30_000L)
                updateState {
                    copy(
                        findSkinToneContent = findSkinToneContent.copy(
                            timeout = true,
                        ),
                    )
                }
            }
        }
    }
}
