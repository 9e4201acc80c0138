/*
 * Drives the head setup screen by keeping a State that joins the treatment plan, the user's owned
 * head types, the recommended head and the head now mounted on the IPL device. On creation it
 * starts watching the Bluetooth connection and separately loads owned and recommended heads on the
 * IO dispatcher. Each time the connection reports IPL connected, a fresh mounted-head collector
 * replaces the previous one, while a disconnect clears the current head. Screen events come in
 * through onLocalEvent and toggle dialogs, emit navigation effects, or pause and resume connection
 * watching.
 */
package com.pg.victoria.feature.first_treatment.head_setup

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceHeadChangesUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * The shared flow must already hold a plan when this is built, because its value is read once with
 * !! to seed State; later emissions are not followed.
 */
class HeadSetupViewModel internal constructor(
    fullTreatmentPlanStateFlow: StateFlow<Pair<FullTreatmentPlan, SessionData?>?>,
    private val startCollectingIplDeviceHeadChangesUseCase: StartCollectingIplDeviceHeadChangesUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase
) : BaseViewModel<HeadSetupViewModel.State, HeadSetupViewModel.Effect>(
    initialState = State(
        treatmentPlan = fullTreatmentPlanStateFlow.value!!.first.treatmentPlan
    )
) {

    /**
     * Collector of mounted-head changes, replaced on every IPL connection state.
     */
    private var mountedHeadsJob: Job? = null
    private var connectionStatesJob: Job? = null

    init {
        // Both start in init, so connection watching and head loading run at the same time.
        startCollectingConnectionStates()
        processHeads()
    }

    private fun cancelConnectionStates() {
        connectionStatesJob.cancelIfActive()
    }

    /**
     * Cancelling first keeps a single watcher alive when Paused restarts it repeatedly.
     */
    private fun startCollectingConnectionStates() {
        connectionStatesJob.cancelIfActive()
        connectionStatesJob = runOnIO {
            // collectLatest cancels the running block when a newer connection state arrives,
            // including one still waiting in cancelAndJoin.
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { state ->
                if (!state.isIPLConnected()) {
                    // The mounted-head collector is left running here; only the shown head is
                    // cleared.
                    updateState { copy(currentHeadType = null) }
                } else {
                    // Restart head change collection for the new connection
                    mountedHeadsJob?.cancelAndJoin()
                    mountedHeadsJob = launch(Dispatchers.IO) {
                        startCollectingMountedHeadChanges()
                    }
                }
            }
        }
    }

    private fun handleError(error: ErrorResult?) {
        // Cancellation and disconnect errors are only logged. A null error still shows a dialog:
        // its errorType is null, so every !is check passes and General.Unknown is shown.
        if (error?.errorType !is General.CoroutineCancellation &&
            error?.errorType !is Bluetooth.DeviceDisconnected &&
            error?.errorType !is Bluetooth.DeviceNotConnected
        ) {
            showErrorDialog(error?.errorType ?: General.Unknown)
        }
        Timber.e(error?.throwable, error?.errorType.toString())
    }

    private fun showErrorDialog(errorType: ErrorType) {
        updateState {
            currentState.copy(
                errorDialogContent = errorDialogContent.copy(
                    title = null,
                    message = errorType.toErrorMessageRes(),
                    errorType = errorType,
                    visible = true
                )
            )
        }
    }

    /**
     * Started stops connection watching and Paused resumes it; Failed only hides the error dialog
     * and keeps its other content.
     */
    fun onScreenEvent(event: HeadSetupState) {
        when (event) {
            HeadSetupState.Cancelled -> updateState { copy(showDeviceHeadsInfoDialog = true) }
            HeadSetupState.Ready -> updateState { copy(showDeviceHeadsInfoDialog = false) }
            HeadSetupState.Loading -> sendCommand(Effect.Navigation.Forward)
            HeadSetupState.Idle -> sendCommand(Effect.Navigation.Back)
            is HeadSetupState.Failed ->
                updateState { copy(errorDialogContent = errorDialogContent.copy(visible = false)) }

            HeadSetupState.Ongoing.Started -> cancelConnectionStates()
            HeadSetupState.Ongoing.Paused -> startCollectingConnectionStates()
        }

    }

    /**
     * Reads user settings once through first(), then asks treatment data for the plan's body part
     * which head to recommend given the owned types.
     */
    fun processHeads() {
        runOnIO {
            val haveHeads =
                getUserSettingsUseCase.executeNoParams().first()
                    .ownedHeads?.map { it.headType }?.distinct()
            val recommendedHeadType =
                getTreatmentDataUseCase.execute(
                    GetTreatmentDataUseCase.Params(
                        bodyPart = currentState.treatmentPlan.bodyPart
                    )
                ).getRecommendedHead(haveHeads)

            updateState {
                copy(
                    ownedHeadTypes = haveHeads,
                    recommendedHeadType = recommendedHeadType
                )
            }
        }
    }

    /**
     * Suspends until cancelled; errors pass only their type on, so the log line carries no
     * throwable.
     */
    private suspend fun startCollectingMountedHeadChanges() {
        startCollectingIplDeviceHeadChangesUseCase.executeNoParams().collectLatest {
            when (it) {
                is Result.Error -> handleError(ErrorResult(it.error.errorType))
                is Result.Success -> {
                    // Only the first component of the success data is used.
                    val (headType, _) = it.data
                    updateState {
                        copy(currentHeadType = headType)
                    }
                }
            }
        }
    }

    /**
     * Screen events are handled here; every other event goes to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is HeadSetupState -> onScreenEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * One-off commands sent through sendCommand for the screen to navigate.
     */
    sealed class Effect : CoreCallback {

        sealed class Navigation : Effect() {
            object Forward : Navigation()
            object Back : Navigation()
        }
    }


    /**
     * ownedHeadTypes and recommendedHeadType stay null until processHeads finishes.
     */
    data class State constructor(
        val ownedHeadTypes: List<HeadType?>? = null,
        val recommendedHeadType: HeadType? = null,
        val currentHeadType: HeadType? = null,
        val treatmentPlan: TreatmentPlan,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
        val showDeviceHeadsInfoDialog: Boolean = false,
        val showDeviceNotConnectedDialog: Boolean = false
    ) :
        CoreObserver {
        /**
         * message holds the resource from toErrorMessageRes; showErrorDialog sets title to null
         * and visible to true.
         */
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false
        )

    }
}
