/*
 * Drives a skin-preparation guide screen. It turns screen events into one-shot effects that decide
 * whether the flow closes, skips device connection, or reports the device as connected or not
 * connected. Initial state is built once from a treatment-plan snapshot, and the device category
 * is filled in later from the first user-settings emission. Two jobs are kept in fields: one
 * collects the Bluetooth connection state, and the other runs a reconnect to the stored device. A
 * fallback dismiss starts that collection, and a retry cancels both jobs.
 */
package com.pg.victoria.feature.first_treatment.skin_preparation

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Implements RunningSessionDelegate by forwarding to endRunningSessionDelegate, so callers can use
 * the session methods on the view model itself.
 */
class SkinPreparationGuideViewModel(
    fullTreatmentPlanStateFlow: StateFlow<Pair<FullTreatmentPlan?, SessionData?>?>,
    private val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val endRunningSessionDelegate: RunningSessionDelegate,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase
) :
    BaseViewModel<SkinPreparationGuideViewModel.SkinPreparationGuideState, SkinPreparationGuideViewModel.SkinPreparationGuideEffect>(
        initialState = initialState(
            fullTreatmentPlanStateFlow
        )
    ),
    RunningSessionDelegate by endRunningSessionDelegate {
    /**
     * Set only by startCollectingBleState, which cancels any earlier collector first, so at most
     * one collection runs.
     */
    private var bleCollectionJob: Job? = null
    /**
     * Replaced on each connectable state, after the previous attempt has been cancelled and
     * joined.
     */
    private var connectJob: Job? = null

    companion object {
        private fun initialState(
            fullTreatmentPlanStateFlow: StateFlow<Pair<FullTreatmentPlan?, SessionData?>?>
        ): SkinPreparationGuideState {
            // Reads the flow's current value once, so later emissions do not change the initial
            // state. A null pair gives the default gender, isFirstTreatment false and
            // sessionNumber 0.
            val fullTreatmentPlan = fullTreatmentPlanStateFlow.value?.first
            val sessionData = fullTreatmentPlanStateFlow.value?.second
            return SkinPreparationGuideState(
                gender = fullTreatmentPlan?.gender ?: Gender.defaultValue,
                isFirstTreatment = sessionData?.isFirst ?: false,
                sessionNumber = sessionData?.treatment ?: 0,
            )
        }
    }

    init {
        // Runs at construction, before the settings lookup is launched.
        endRunningSessionDelegate.releaseSession()
        launchOnIO {
            // Only the first settings emission is used. Null settings, device type or category
            // store null, replacing the NON_CONNECTED default.
            val deviceCategory = getUserSettingsUseCase.executeNoParams()
                .firstOrNull()
                ?.deviceType
                ?.category
            updateState {
                copy(deviceCategory = deviceCategory)
            }
        }
    }

    private fun cancelJobs() {
        bleCollectionJob.cancelIfActive()
        connectJob.cancelIfActive()
    }

    fun onScreenEvent(event: SkinPreparationEvent) {
        when (event) {
            SkinPreparationEvent.SkinStartEvent -> sendCommand(SkinPreparationGuideEffect.DeviceEffect.CloseScreenEffect)
            // Settings are read again here rather than taken from state. A NON_CONNECTED device or
            // a repeat treatment skips connection before Bluetooth is checked.
            SkinPreparationEvent.SkinContinueEvent -> launchOnIO {
                when {
                    getUserSettingsUseCase.executeNoParams().firstOrNull()?.deviceType?.category == DeviceCategory.NON_CONNECTED -> {
                        sendCommand(SkinPreparationGuideEffect.DeviceEffect.ConnectionSkippedEffect)
                    }

                    !currentState.isFirstTreatment -> {
                        sendCommand(SkinPreparationGuideEffect.DeviceEffect.ConnectionSkippedEffect)
                    }

                    else -> {
                        when {
                            // first() takes the connection state at this moment; it does not wait
                            // for a change.
                            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().first().isIPLConnected() -> {
                                sendCommand(SkinPreparationGuideEffect.DeviceEffect.DeviceConnectedEffect)
                            }

                            else -> {
                                sendCommand(SkinPreparationGuideEffect.DeviceEffect.DeviceNotConnectedEffect)
                            }
                        }
                    }
                }
            }

            SkinPreparationEvent.SkinSkipEvent -> sendCommand(SkinPreparationGuideEffect.DeviceEffect.NextStepEffect)
            // Dismissing the fallback starts watching Bluetooth, while retrying stops both the
            // watcher and any connect attempt.
            SkinPreparationEvent.SkinFallbackEvent.SkinFallbackDismissEvent -> startCollectingBleState()
            SkinPreparationEvent.SkinFallbackEvent.SkinFallbackRetryEvent -> cancelJobs()
        }
    }

    fun startCollectingBleState() {
        bleCollectionJob.cancelIfActive()
        bleCollectionJob = launchOnIO {
            // collectLatest cancels the block for an older state when a newer one arrives, so only
            // the latest state is acted on.
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { state ->
                when {
                    // When no connection can be made but IPL already reports connected, the
                    // running session is ended instead of reconnecting.
                    !state.canConnectToDevice() -> {
                        if (state.isIPLConnected()) {
                            endRunningSessionDelegate.endRunningSession()
                        }
                    }

                    else -> {
                        // Waits for the old connect attempt to finish cancelling, so two attempts
                        // never overlap.
                        connectJob?.cancelAndJoin()
                        connectJob = launchOnIO {
                            connectToStoredDeviceUseCase.executeNoParams()
                        }
                    }
                }
            }
        }
    }

    /**
     * Screen events are handled here; every other event goes to the base view model.
     */
    override fun onLocalEvent(event: CoreBase) {
        if (event is SkinPreparationEvent) {
            onScreenEvent(event)
        } else {
            super.onLocalEvent(event)
        }
    }

    /**
     * deviceCategory starts as NON_CONNECTED until the settings read in init replaces it.
     */
    data class SkinPreparationGuideState(
        val gender: Gender,
        val isFirstTreatment: Boolean,
        val sessionNumber: Int,
        val deviceCategory: DeviceCategory? = DeviceCategory.NON_CONNECTED,
    ) : CoreObserver

    /**
     * Each effect is sent once through sendCommand; none of them is stored in state.
     */
    sealed class SkinPreparationGuideEffect : CoreCallback {
        sealed class DeviceEffect : SkinPreparationGuideEffect() {
            object CloseScreenEffect : DeviceEffect()
            object DeviceNotConnectedEffect : DeviceEffect()
            object DeviceConnectedEffect : DeviceEffect()
            object ConnectionSkippedEffect : DeviceEffect()
            object NextStepEffect : DeviceEffect()
        }
    }
}
