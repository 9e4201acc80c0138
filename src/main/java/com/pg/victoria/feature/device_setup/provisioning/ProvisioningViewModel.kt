/*
 * Runs a device provisioning screen. Screen events arrive through onLocalEvent and decide when to
 * watch connectivity, start or cancel provisioning, and navigate. After a scan finishes, a
 * combined flow of internet availability and BLE connection state starts provisioning when both
 * allow it, and otherwise shows a dialog. Provisioning makes up to three timed attempts and
 * reports only the final failure. Finishing either navigates at once or, when provisioning mode
 * must be closed, completes it, marks the stored device as provisioned and then navigates.
 */
package com.pg.victoria.feature.device_setup.provisioning

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.CompleteProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisioningUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowUseCase
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.General
import com.pg.victoria.model.error.Network
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * shouldCloseProvisioningMode is kept as a field for finishSetup and is also copied into the
 * initial view state.
 */
class ProvisioningViewModel(
    private val provisioningUseCase: ProvisioningUseCase,
    private val completeProvisioningModeUseCase: CompleteProvisioningModeUseCase,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val storeVictoriaDeviceUseCase: StoreVictoriaDeviceUseCase,
    private val shouldCloseProvisioningMode: Boolean,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val isInternetAvailableAsFlowUseCase: IsInternetAvailableAsFlowUseCase,
) : BaseViewModel<ProvisioningViewModel.ProvisioningViewState, ProvisioningViewModel.Effect>
    (
    initialState = ProvisioningViewState(shouldCloseProvisioningMode = shouldCloseProvisioningMode)
) {

    /**
     * Holds the running attempt loop, while monitorJob holds the connectivity collector; each is
     * replaced by reassignment.
     */
    private var provisioningJob: Job? = null
    private var monitorJob: Job? = null
    /**
     * Shared reset used before each provisioning run and on scan start, so only one attempt loop
     * is referenced at a time. Setting it to null matters because the monitor's second branch
     * treats a non-null job as provisioning already started.
     */
    private val cancelProvisioningJob: () -> Unit = {
        provisioningJob.cancelIfActive()
        provisioningJob = null
    }

    private fun monitorInternetAndBleStateChanges(): Job {
        return launchOnIO {
            // combine emits a pair whenever either flow emits, once both have emitted at least
            // once; collectLatest cancels handling of an older pair when a newer one arrives.
            isInternetAvailableAsFlowUseCase.executeNoParams().combine(
                getBluetoothConnectionStateAsFlowUseCase.executeNoParams()
            ) { isInternetAvailable, state -> isInternetAvailable to state }
                .collectLatest { (isInternetAvailable, state) ->
                    when {
                        isInternetAvailable -> {
                            updateState { it.copy(isNoInternetDialogVisible = false) }
                            // Every emission with internet and an IPL connection restarts
                            // provisioning, because startProvisioning cancels any loop that is
                            // running.
                            if (state.isIPLConnected()) {
                                startProvisioning()
                            } else {
                                updateState { it.copy(isErrorDialogVisible = true) }
                            }
                        }
                        provisioningJob != null -> {
                            // While offline with a job already started, the dialog appears only
                            // after that job has ended, so a running attempt is left to finish or
                            // fail.
                            if (provisioningJob?.isActive == false) {
                                updateState { it.copy(isNoInternetDialogVisible = true) }
                            }
                        }
                        else -> updateState { it.copy(isNoInternetDialogVisible = true) }
                    }
                }
        }
    }

    private fun onScreenEvent(screenEvent: ProvisioningState) {
        when (screenEvent) {
            ProvisioningState.SuccessState -> sendCommand(Effect.NavigationEffect.OpenWifiSettings)
            ProvisioningState.FailureState -> finishSetup()
            ProvisioningState.PairingState.PairingStartedState -> {
                updateState { it.copy(isNoInternetDialogVisible = false) }
                startProvisioning()
            }
            ProvisioningState.WifiState.WifiConnectedState -> {
                updateState { it.copy(isErrorDialogVisible = false) }
                sendCommand(Effect.NavigationEffect.NavigateBack)
            }
            ProvisioningState.ScanState.ScanDoneState -> {
                // The previous monitorJob is not cancelled here; only ScanStartedState cancels it.
                monitorJob = monitorInternetAndBleStateChanges()
            }
            ProvisioningState.ScanState.ScanStartedState -> {
                // Stops both monitoring and provisioning so that a new scan does not overlap a
                // stale attempt.
                monitorJob.cancelIfActive()
                cancelProvisioningJob()
            }
        }
    }

    private fun processError(errorResult: ErrorResult) {
        Timber.e(errorResult.throwable, "Provisioning error: ${errorResult.errorType}")
        // General.Timeout from startProvisioning falls into the else branch and shows the generic
        // error dialog.
        when (errorResult.errorType) {
            is Network.User -> sendCommand(Effect.NavigationEffect.ShowSupportDialog)
            is Network.NoInternetConnection -> updateState { it.copy(isNoInternetDialogVisible = true) }
            else -> updateState {
                it.copy(isErrorDialogVisible = true)
            }
        }
    }

    private fun startProvisioning() {
        cancelProvisioningJob()
        provisioningJob = launchOnIO {
            // Up to three attempts, each limited by a timeout; only the last failure is reported
            for (i in 1..3) {
                // withTimeoutOrNull yields null after 30000 ms, and that null becomes a
                // General.Timeout error. For example, if attempts 1 and 2 time out and attempt 3
                // returns Error(X), only X is processed. A success on attempt 2 sets
                // isProvisioningDone and skips attempt 3.
                val result = withTimeoutOrNull(30000L) { provisioningUseCase.executeNoParams() }
                    ?: Result.Error(ErrorResult(General.Timeout))
                when (result) {
                    is Result.Error -> if (i == 3) processError(result.error)
                    is Result.Success -> {
                        updateState { viewState -> viewState.copy(isProvisioningDone = true) }
                        break
                    }
                }
            }
        }
    }

    private fun showLoading() {
        // Builds the new state from currentState() rather than from the lambda's argument.
        updateState { currentState().copy(isLoading = true) }
    }

    private fun hideLoading() {
        updateState { currentState().copy(isLoading = false) }
    }

    private suspend fun updateVictoriaDevice() {
        // If no device is stored or the read fails, nothing is written; the result of the store
        // call is not checked.
        val victoriaDevice = getStoredVictoriaDeviceUseCase.executeNoParams().getOrNull()
        victoriaDevice?.let {
            storeVictoriaDeviceUseCase.execute(
                StoreVictoriaDeviceUseCase.Params(
                    it.copy(isProvisioned = true)
                )
            )
        }
    }

    fun finishSetup() {
        launchOnIO {
            // Without closing provisioning mode, it navigates without touching the stored device
            // or the loading flag.
            if (!shouldCloseProvisioningMode) {
                sendCommand(Effect.NavigationEffect.Finished)
                return@launchOnIO
            }
            showLoading()
            // A null error means completion succeeded.
            val error = completeProvisioningModeUseCase.executeNoParams().errorOrNull()
            if (error != null) {
                // Loading is cleared on the failure path too, before the error is turned into a
                // dialog or effect.
                hideLoading()
                processError(error)
            } else {
                // The device is flagged as provisioned before Finished is sent, because this
                // suspend call completes first.
                updateVictoriaDevice()
                hideLoading()
                sendCommand(Effect.NavigationEffect.Finished)
            }
        }
    }

    /**
     * Any event that is not a ProvisioningState is passed to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ProvisioningState -> onScreenEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    data class ProvisioningViewState(
        val bleState: BleConnectionState = BleConnectionState.Unknown,
        val isProvisioningDone: Boolean = false,
        val isErrorDialogVisible: Boolean = false,
        val isNoInternetDialogVisible: Boolean = false,
        val isLoading: Boolean = false,
        val shouldCloseProvisioningMode: Boolean,
    ) : CoreObserver

    /**
     * One-shot navigation effects, emitted through sendCommand rather than kept in the view state.
     */
    sealed class Effect : CoreCallback {

        sealed class NavigationEffect : Effect() {
            object Finished : NavigationEffect()
            object OpenWifiSettings : NavigationEffect()
            object NavigateBack : NavigationEffect()
            object ShowSupportDialog : NavigationEffect()
        }
    }
}
