/*
 * Drives an over-the-air firmware update screen. A NavigateToComplete event starts watching the
 * Bluetooth connection state. It reconnects to the stored device whenever a connection is possible
 * and starts the OTA status stream once the device reports connected. Each status event becomes
 * either a change to OtaUiState (progress, rebooting, error dialog) or a side effect (StartUpdate
 * on success). The two job fields are the shared state: otaJob keeps the status stream from
 * starting twice, and connectivityJob is cancelled by NavigateBack.
 */
package com.pg.victoria.feature.ota.download_and_install

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.ota.StartCollectingOtaStatusUseCase
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.ErrorResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class OtaUpdateViewModel(
    private val startCollectingOtaStatusUseCase: StartCollectingOtaStatusUseCase,
    private val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
) : BaseViewModel<OtaUpdateViewModel.OtaUiState, OtaUpdateViewModel.OtaSideEffect>(
    initialState = OtaUiState()
) {
    /**
     * Assigned once and never reset to null, so at most one OTA status collection starts for the
     * lifetime of this view model, even if connectivity watching is stopped and restarted.
     */
    private var otaJob: Job? = null
    /**
     * Holds the connection watcher launched by NavigateToComplete so that NavigateBack can cancel
     * it.
     */
    private var connectivityJob: Job? = null

    private suspend fun processBluetoothConnectivityChanges() {
        // Local to one collection, so each new connectable state can replace the previous
        // reconnection attempt.
        var connectToDeviceJob: Job? = null
        // collectLatest cancels the block still running for an older state whenever a newer
        // connection state arrives.
        getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { connectionState ->
            if (connectionState.canConnectToDevice()) {
                // Drop any pending connection attempt before starting a new one
                connectToDeviceJob?.cancelAndJoin()
                connectToDeviceJob = launchOnIO {
                    connectToStoredDeviceUseCase.executeNoParams()
                }
            } else if (connectionState.isIPLConnected()) {
                // Runs on every connected emission; the null check inside keeps repeated calls
                // from launching a second OTA stream.
                processOTAUpdateIfNotStartedYet()
            }
        }
    }

    private fun processOTAUpdateIfNotStartedYet() {
        if (otaJob == null) {
            otaJob = launchOnIO {
                // Upstream exceptions are caught and re-emitted as a Failed status, so they reach
                // the same error-dialog branch instead of ending the job with an exception.
                val otaStatus = startCollectingOtaStatusUseCase.executeNoParams()
                    .catch { error ->
                        Timber.e(error)
                        emit(
                            OtaUpdateStatus.Failed(
                                errorResult = ErrorResult(
                                    errorType = Bluetooth.OTA.Unknown,
                                    throwable = error,
                                ),
                            ),
                        )
                    }
                otaStatus.collectLatest {
                    when (it) {
                        OtaUpdateStatus.Ready -> Timber.d("OTA UPDATE - ready")

                        is OtaUpdateStatus.InProgress -> {
                            // The percentage is logged times 100, so a value of 0.42 prints
                            // "42.0%".
                            Timber.d("OTA UPDATE - in progress - ${it.percentage * 100}%")
                            updateState { _ ->
                                val progressType = ProgressType.Percentage(it.percentage)
                                copy(progressType = progressType)
                            }
                        }

                        OtaUpdateStatus.Reboot -> {
                            Timber.d("OTA - UPDATE - reboot")
                            // Reads the progress before the state is replaced, so the reboot view
                            // keeps the last value. For example, Percentage(0.97) becomes
                            // Rebooting(0.97).
                            val lastKnownProgress = currentState().progressType.currentProgress()
                            updateState {
                                copy(
                                    progressType = ProgressType.Rebooting(
                                        lastKnownProgress,
                                    ),
                                )
                            }
                        }

                        is OtaUpdateStatus.Failed -> {
                            it.errorResult?.let { error ->
                                Timber.d("OTA UPDATE - failed error type - ${error.errorType}")
                                Timber.d("OTA UPDATE - failed throwable - ${error.throwable}")
                            }
                            // The dialog stays visible until ConfirmErrorDialog arrives through
                            // onLocalEvent.
                            updateState { copy(showOtaErrorDialog = true) }
                        }

                        OtaUpdateStatus.Success -> {
                            Timber.d("OTA UPDATE - success")
                            // Success changes no state; the screen reacts only to this side
                            // effect.
                            sendCommand(OtaSideEffect.UpdateAction.StartUpdate)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        // Events that are not OtaUpdateCommand fall through to the base class handler.
        if (event is OtaUpdateCommand) {
            when (event) {
                OtaUpdateCommand.OtaErrorCommand.ConfirmErrorDialog -> {
                    // Hides the dialog before asking the screen to leave, so the state does not
                    // still show an error afterwards.
                    updateState { copy(showOtaErrorDialog = false) }
                    sendCommand(OtaSideEffect.UpdateAction.NavigateBack)
                }

                OtaUpdateCommand.OtaNavigationCommand.NavigateToComplete -> {
                    connectivityJob = launchOnIO {
                        processBluetoothConnectivityChanges()
                    }
                }

                OtaUpdateCommand.OtaNavigationCommand.NavigateBack -> {
                    // Cancels only connection watching. An otaJob that has already started keeps
                    // collecting status.
                    connectivityJob?.cancel()
                }

                else -> Unit
            }
        } else {
            super.onLocalEvent(event)
        }
    }

    /**
     * Starts at zero percent with no error dialog.
     */
    data class OtaUiState(
        val progressType: ProgressType = ProgressType.Percentage(value = 0f),
        val showOtaErrorDialog: Boolean = false,
    ) : CoreObserver {
        override fun toString(): String =
            "State(progressType=$progressType, showOtaErrorDialog=$showOtaErrorDialog)"
    }

    sealed class OtaSideEffect : CoreCallback {
        sealed class UpdateAction : OtaSideEffect() {
            object NavigateBack : UpdateAction()

            object StartUpdate : UpdateAction()
        }
    }

    /**
     * Both variants return their value from currentProgress, which lets the reboot transition
     * carry progress from one variant to the other.
     */
    sealed class ProgressType(private val progress: Float) {
        class Percentage(val value: Float) : ProgressType(progress = value) {
            override fun currentProgress(): Float = value
        }

        class Rebooting(val value: Float) : ProgressType(progress = value) {
            override fun currentProgress(): Float = value
        }

        abstract fun currentProgress(): Float
    }
}
