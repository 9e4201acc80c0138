/*
 * Drives the energy setup screen of a first treatment: it works out a recommended energy level,
 * tracks the level and head type the IPL device reports, and decides when the user may continue.
 * The recommendation is computed once, when the view model is created, from the current treatment
 * plan snapshot. Connection states are collected only after the BusyState.Connected event. While
 * the IPL device is connected, a second job streams its session data into ViewState, and a
 * disconnect resets the selected level. Both jobs are kept in fields, so Connecting can cancel
 * them and a restart replaces them instead of running a second copy.
 */
package com.pg.victoria.feature.first_treatment.energy_setup

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreEvent
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.CollectIplDeviceSessionDataUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * isIplConnectionRequired decides whether canContinue follows the connection state or is forced to
 * true; suggestedEnergyLevel is used only as a fallback for the recommendation.
 */
class EnergySetupViewModel(
    private val collectIplDeviceSessionDataUseCase: CollectIplDeviceSessionDataUseCase,
    private val fullTreatmentPlanStateFlow: StateFlow<Pair<FullTreatmentPlan, SessionData?>?>,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val suggestedEnergyLevel: EnergyLevel?,
    private val isIplConnectionRequired: Boolean
) : BaseViewModel<EnergySetupViewModel.ViewState, EnergySetupViewModel.ScreenEvent>(
        initialState = ViewState()
    ) {
    /**
     * Runs on construction, so the recommendation is requested before any event arrives; it reads
     * the plan flow's value at that moment and does not follow later emissions.
     */
    init {
        loadRecommendedEnergyLevel()
    }

    /**
     * Outer collector of Bluetooth connection states; each startCollectingConnectionStates call
     * replaces it.
     */
    private var connectionStatesJob: Job? = null

    /**
     * Inner collector of device session data; it is relaunched each time a connected state arrives
     * and is tracked separately from the outer job.
     */
    private var deviceConnectedJob: Job? = null

    /**
     * Stops both collectors; the Connecting event calls it, so no device data updates the state
     * while the connection is being set up again.
     */
    fun cancelConnectionJobs() {
        connectionStatesJob.cancelIfActive()
        deviceConnectedJob.cancelIfActive()
    }

    private fun handleError(error: ErrorResult?) {
        // Cancellations and disconnects are expected here and do not show a dialog
        when (error?.errorType) {
            is General.CoroutineCancellation,
            is Bluetooth.DeviceDisconnected,
            is Bluetooth.DeviceNotConnected,
            -> {
            }

            else -> updateAlertDialogState(error?.errorType ?: General.Unknown)
        }
        // Logs every error, including the ones that show no dialog; a null error gives
        // General.Unknown for the dialog and a null throwable in the log.
        Timber.e(error?.throwable, "Check this: ${error?.errorType}")
    }

    /**
     * Replaces any earlier dialog content: the title is cleared, the message comes from the error
     * type's mapping, and the dialog is made visible until an ErrorState event hides it.
     */
    private fun updateAlertDialogState(errorType: ErrorType) {
        updateState {
            currentState.copy(
                errorDialogContent =
                    it.errorDialogContent.copy(
                        title = null,
                        message = errorType.toErrorMessageRes(),
                        errorType = errorType,
                        visible = true
                    )
            )
        }
    }

    fun loadRecommendedEnergyLevel() {
        runOnIO {
            val recommendedEnergyLevelForTreatmentPlan = fullTreatmentPlanStateFlow.value?.first?.treatmentPlan
                ?.let { treatmentPlan ->
                val recommendation =
                    getTreatmentDataUseCase.execute(
                        GetTreatmentDataUseCase
                            .Params(
                                bodyPart = treatmentPlan.bodyPart
                            )
                    )

                // Looks up the plan's goal in the map; a goal with no entry gives null and falls
                // through to the fallbacks below. For example, with no plan in the flow the result
                // is suggestedEnergyLevel, and if that is also null it is
                // EnergyLevel.defaultValue.
                recommendation.recommendedEnergyLevels[treatmentPlan.treatmentGoal]
            }
            // Falls back to the suggested level, then to the default one
            val energyLevel =
                recommendedEnergyLevelForTreatmentPlan
                    ?: suggestedEnergyLevel
                    ?: EnergyLevel.defaultValue
            // Only recommendedEnergyLevel changes here; the selected level still comes from the
            // device, and isProgress is computed by comparing against this value.
            updateState {
                it.copy(
                    recommendedEnergyLevel = energyLevel
                )
            }
        }
    }

    /**
     * The argument counts only when an IPL connection is required; otherwise canContinue becomes
     * true even for allowToContinue(false), which every disconnect calls.
     */
    fun allowToContinue(canContinue: Boolean) {
        if (!isIplConnectionRequired) {
            updateState {
                it.copy(
                    canContinue = true
                )
            }
        } else {
            updateState {
                it.copy(
                    canContinue = canContinue
                )
            }
        }
    }

    fun startCollectingConnectionStates() {
        // Cancels any earlier collector first, so repeated Connected events leave a single one
        // running.
        connectionStatesJob.cancelIfActive()
        connectionStatesJob =
            runOnIO {
                getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { connectionState: BleConnectionState ->
                    // Device setup changes are only observed while the IPL device is connected
                    if (connectionState.isIPLConnected()) {
                        // launch here uses an enclosing scope, not the collectLatest block, so a
                        // new connection state does not stop the session collector by itself; it
                        // is cancelled explicitly before a new one starts.
                        deviceConnectedJob.cancelIfActive()
                        deviceConnectedJob =
                            launch(Dispatchers.IO) {
                                startCollectingIplSetupChanges()
                            }
                        allowToContinue(true)
                    } else {
                        // Any state other than IPL connected resets the selected level to NOT_SET
                        // and, when the connection is required, blocks continuing.
                        updateState { it.copy(selectedEnergyLevel = EnergyLevel.NOT_SET) }
                        allowToContinue(false)
                    }
                }
            }
    }

    /**
     * Suspends until the session data flow ends or the calling job is cancelled; errors go to
     * handleError as an ErrorResult built from the type alone, so their log line carries no
     * throwable.
     */
    suspend fun startCollectingIplSetupChanges() {
        collectIplDeviceSessionDataUseCase.executeNoParams().collectLatest { result: Result<IplDeviceSessionData> ->
            when (result) {
                is Result.Error -> handleError(ErrorResult(result.error.errorType))
                is Result.Success -> updateState { viewState: ViewState ->
                    val iplBufferData = result.data
                    // isProgress stays true while the device's level differs from the recommended
                    // one and becomes false once the reported level equals it; a missing first
                    // head falls back to HeadType.defaultValue.
                    viewState.copy(
                        selectedEnergyLevel = iplBufferData.energyLevel,
                        selectedHeadType = iplBufferData.headPair.first ?: HeadType.defaultValue,
                        isProgress = viewState.recommendedEnergyLevel != iplBufferData.energyLevel
                    )
                }
            }
        }
    }

    /**
     * Maps screen events to commands or state changes: Dismissed and Confirmed send the Stop and
     * Start observation commands, Retried and Skipped show or hide the energy info dialog, any
     * ErrorState hides the error dialog, and unmatched events go to the base class.
     */
    override fun onLocalEvent(localEvent: CoreEvent) {
        when (localEvent) {
            EnergySetupState.Dismissed -> sendCommand(
                ScreenEvent.ObservationEvent.StopObservation
            )

            EnergySetupState.Confirmed -> sendCommand(
                ScreenEvent.ObservationEvent.StartObservation
            )

            EnergySetupState.Retried -> updateState { it.copy(showDeviceEnergyInfoDialog = true) }
            EnergySetupState.Skipped -> updateState { it.copy(showDeviceEnergyInfoDialog = false) }
            is EnergySetupState.ErrorState -> updateState {
                it.copy(
                    errorDialogContent =
                        it.errorDialogContent.copy(
                            visible = false
                        )
                )
            }

            // Connected starts watching connection states, while Connecting cancels both
            // collectors until the link is back.
            EnergySetupState.BusyState.Connected -> startCollectingConnectionStates()
            EnergySetupState.BusyState.Connecting -> cancelConnectionJobs()
            else -> super.onLocalEvent(localEvent)
        }
    }

    /**
     * Commands sent to the screen through sendCommand; in this class, only onLocalEvent sends
     * them.
     */
    sealed class ScreenEvent : CoreCallback {
        sealed class ObservationEvent : ScreenEvent() {
            object StopObservation : ObservationEvent()

            object StartObservation : ObservationEvent()
        }
    }

    /**
     * Starts with isProgress true and canContinue false, so the screen shows progress and blocks
     * continuing until the device reports its data and connection state.
     */
    data class ViewState(
        val recommendedEnergyLevel: EnergyLevel = EnergyLevel.defaultValue,
        val selectedEnergyLevel: EnergyLevel = EnergyLevel.defaultValue,
        val selectedHeadType: HeadType = HeadType.defaultValue,
        val isProgress: Boolean = true,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
        val showDeviceEnergyInfoDialog: Boolean = false,
        val canContinue: Boolean = false
    ) : CoreObserver {
        /**
         * Filled in by updateAlertDialogState: message holds the result of toErrorMessageRes, and
         * this class always sets title to null.
         */
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false
        )
    }
}
