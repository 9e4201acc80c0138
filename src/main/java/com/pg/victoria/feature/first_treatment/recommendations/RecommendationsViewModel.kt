/*
 * Drives the first-treatment recommendations screen: it builds its starting state from the shared
 * plan/session pair, then fills in the recommended head, energy level, method, screen type and
 * screen content from background loads started in init. Once startCollectionIplDeviceSessionData
 * is called, it watches the Bluetooth connection and, while an IPL device is connected, compares
 * the device's reported head and energy level with the recommendation. It navigates to the session
 * once the running-session delegate has finished and the device reports a running session. For
 * non-connected devices, Apply marks the session DONE in the shared flow, persists it, evaluates
 * the plan, and then either shows the congratulation dialog or goes home.
 * fullTreatmentPlanStateFlow is shared state that this class both reads and writes.
 */
package com.pg.victoria.feature.first_treatment.recommendations

import com.pg.victoria.common.extensions.isNonConnected
import com.pg.victoria.common.extensions.model.getVideoScreenTypeForDevice
import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.CollectIplDeviceSessionDataUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseNCUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.cancelIfActive
import com.pg.victoria.model.util.isPositive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Expects fullTreatmentPlanStateFlow to already hold both the plan and its session data, and
 * throws NullPointerException while constructing the initial state if either is null.
 * isFinishSessionCalled and endRunningSession come from endRunningSessionDelegate.
 */
class RecommendationsViewModel(
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    private val getScreenContentUseCase: GetScreenContentUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val collectIplDeviceSessionDataUseCase: CollectIplDeviceSessionDataUseCase,
    private val fullTreatmentPlanStateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val endRunningSessionDelegate: RunningSessionDelegate,
    private val updateSessionDataUseCase: UpdateSessionsUseCase,
    private val evaluateTreatmentPlanPhaseNCUseCase: EvaluateTreatmentPlanPhaseNCUseCase
) :
    BaseViewModel<RecommendationsViewModel.State, RecommendationsViewModel.ViewEffect>(
        initialState = fullTreatmentPlanStateFlow.value?.first?.let { plan ->
            fullTreatmentPlanStateFlow.value?.second?.let { data ->
                State(
                    sessionNumber = data.treatment ?: 0,
                    isFirstSession = data.isFirst,
                    estimatedDuration = plan.sessionDuration ?: 0,
                    bodyPart = plan.treatmentPlan.bodyPart,
                    gender = plan.gender
                )
            } ?: throw NullPointerException("fullTreatmentPlanStateFlow.value.second can't be null")
        } ?: throw NullPointerException("fullTreatmentPlanStateFlow.value.first can't be null")
    ),
    RunningSessionDelegate by endRunningSessionDelegate {

    // Holds the Bluetooth connection watcher; each call to startCollectionIplDeviceSessionData
    // replaces it, and FallbackRetryEvent cancels it.
    private var sessionDataJob: Job? = null
    // Device session-data collector; on every connected emission the previous one is cancelled and
    // joined before a new one is launched.
    private var iplDataJob: Job? = null
    // Result of the latest plan evaluation; only updateSessionAndNavigateToHome writes it.
    private var treatmentPlanUpdateReason: TreatmentPlanUpdateReason? = null

    // Both loads run in their own IO coroutines, so either may finish first; each copies only its
    // own fields from the current state.
    init {
        initViewStateByRecommendations()
        getTreatmentMethod()
    }

    private fun cancelSessionDataJob() {
        sessionDataJob?.cancelIfActive()
    }

    // A null error falls back to General.Unknown for the dialog, while the log line then shows
    // "null" as its text and has no throwable.
    private fun handleError(error: ErrorResult?) {
        updateAlertDialogState(error?.errorType ?: General.Unknown)
        Timber.e(error?.let { it.throwable }, error?.let { it.errorType }.toString())
    }

    // The title is always null and the message comes from the error type's mapping; the dialog
    // stays visible until an ErrorEvent sets visible back to false.
    private fun updateAlertDialogState(error: ErrorType) {
        updateState {
            val title = null
            val message = error.toErrorMessageRes()
            currentState.copy(
                errorDialogContent = errorDialogContent.copy(
                    title = title,
                    message = message,
                    errorType = error,
                    visible = true
                )
            )
        }
    }

    // collectLatest cancels the handling of an emission when a newer one arrives. Head correctness
    // compares recommendedHeadType with the first element of headPair. For example, a
    // recommendation of NORMAL and a device reporting NORMAL first gives isHeadCorrect = true. The
    // Error branch passes on only the error type, so handleError logs no throwable.
    suspend fun collectIplDeviceSessionData() {
        collectIplDeviceSessionDataUseCase.executeNoParams()
            .collectLatest { response ->
                when (response) {
                    is Result.Error -> handleError(ErrorResult(response.error.errorType))
                    is Result.Success -> {
                        // Kept for the isSessionRunning check below; the state update reads the
                        // same data through getOrNull.
                        val sessionData = response.data
                        updateState {
                            copy(
                                isHeadCorrect = recommendedHeadType == response.getOrNull()?.headPair?.first,
                                isEnergyLevelCorrect = recommendedEnergyLevel == response.getOrNull()?.energyLevel
                            )
                        }
                        // Navigation to the session screen happens only when endRunningSession has
                        // already run and the device reports a session running. Until it has run,
                        // endRunningSession is called on each successful emission.
                        if (isFinishSessionCalled()) {
                            // No single-shot guard exists here, so every later emission with a
                            // running session sends NavigateToSession again.
                            if (sessionData.isSessionRunning())
                                sendCommand(
                                    ViewEffect.Navigation.NavigateToSession
                                )
                        } else {
                            endRunningSession()
                        }
                    }
                }
            }
    }

    // Returns only the method from the treatment data; getTreatmentMethod uses it to pick the
    // video screen type.
    suspend fun getRecommendedTreatmentMethod(bodyPart: BodyPart): TreatmentMethod {
        val treatmentData = getTreatmentDataUseCase.execute(
            GetTreatmentDataUseCase.Params(bodyPart)
        )
        return treatmentData.recommendedTreatmentMethod
    }

    // A missing deviceType defaults to IPL5. A missing plan or body part ends the coroutine
    // without touching state, so screenType and deviceCategory keep their defaults.
    fun getTreatmentMethod() {
        runOnIO {
            val deviceType =
                getUserSettingsUseCase.executeNoParams().first().deviceType ?: DeviceModel.IPL5
            val treatmentPlan =
                fullTreatmentPlanStateFlow.value?.first?.treatmentPlan?.bodyPart ?: return@runOnIO

            val method = getRecommendedTreatmentMethod(treatmentPlan)
            val screenType = method.getVideoScreenTypeForDevice(deviceType)

            // screenType is published before the content is fetched, so for a short time the state
            // pairs the new screenType with the default FT_G content.
            updateState {
                copy(screenType = screenType, deviceCategory = deviceType.category)
            }

            val content = getScreenContentUseCase
                .execute(GetScreenContentUseCase.ScreenTypeParams(screenType))
            updateState {
                copy(screenTypeContent = content)
            }
        }
    }

    // Uses bodyPart from the initial state. The energy level is looked up in
    // recommendedEnergyLevels by the plan's treatment goal; a null goal or a goal with no entry
    // gives EnergyLevel.defaultValue. Only the first settings emission is used.
    fun initViewStateByRecommendations() {
        runOnIO {
            val treatmentData = getTreatmentDataUseCase.execute(
                GetTreatmentDataUseCase.Params(currentState.bodyPart)
            )
            val treatmentGoal =
                fullTreatmentPlanStateFlow.value?.first?.treatmentPlan?.treatmentGoal
            val energyLevel = treatmentGoal?.let {
                treatmentData.recommendedEnergyLevels[it]
            } ?: EnergyLevel.defaultValue

            getUserSettingsUseCase
                .executeNoParams()
                .first()
                .let { settings ->
                    updateState {
                        // distinct collapses repeated head types, so two NORMAL heads become
                        // [NORMAL]; with no owned heads, null is passed to getRecommendedHead.
                        val ownedHeads = settings.ownedHeads?.map { it.headType }?.distinct()
                        copy(
                            ownedHeadTypes = ownedHeads,
                            recommendedHeadType = treatmentData.getRecommendedHead(ownedHeads),
                            recommendedEnergyLevel = energyLevel,
                            recommendedMethod = treatmentData.recommendedTreatmentMethod
                        )
                    }
                }
        }
    }

    // Cancelling the previous watcher first keeps at most one connection watcher stored in
    // sessionDataJob.
    fun startCollectionIplDeviceSessionData() {
        sessionDataJob?.cancelIfActive()
        sessionDataJob = runOnIO {
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest {
                // On disconnect both match flags become false, and the running iplDataJob is left
                // as it is.
                if (!it.isIPLConnected()) {
                    updateState {
                        copy(
                            isHeadCorrect = false,
                            isEnergyLevelCorrect = false,
                        )
                    }
                    return@collectLatest
                }
                // Restart session data collection for the newly connected device
                iplDataJob?.cancelAndJoin()
                iplDataJob = launch(Dispatchers.Default) {
                    collectIplDeviceSessionData()
                }
            }
        }
    }

    // Throws NullPointerException if the shared flow is empty. The DONE session is published to
    // the shared flow before persistence starts, so other readers see it at once.
    fun updateSessionAndNavigateToHome() {
        val (fullTreatmentPlan, session) = fullTreatmentPlanStateFlow.value
            ?: throw NullPointerException("fullTreatmentPlanStateFlow.value can't be null")
        val completeSession = session.copy(sessionStatus = SessionStatus.DONE)
        fullTreatmentPlanStateFlow.value = Pair(fullTreatmentPlan.copy(), completeSession)
        runOnIO {
            // Persisting comes before evaluation, which is keyed by the plan id and the session id
            // (the copy keeps the same id).
            updateSessionDataUseCase.execute(UpdateSessionsUseCase.UpdateSessionsParams(listOf(completeSession)))
            treatmentPlanUpdateReason = evaluateTreatmentPlanPhaseNCUseCase.execute(
                EvaluateTreatmentPlanPhaseNCUseCase.Params(fullTreatmentPlan.treatmentPlan.planId, session.sessionId)
            )
            // A positive reason shows the congratulation dialog; RefreshEvent later hides it and
            // sends NavigateToHome.
            if (treatmentPlanUpdateReason.isPositive()) {
                updateState { copy(isCongratulationDialogVisible = true) }
            } else {
                sendCommand(ViewEffect.Navigation.NavigateToHome)
            }
        }
    }

    // Maps screen events to state changes or commands; any event not listed here goes to the base
    // class.
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            RecommendationsEvent.LoadedEvent ->
                sendCommand(ViewEffect.Navigation.CloseScreen)
            RecommendationsEvent.ApplyEvent -> {
                // Non-connected devices finish the session from this screen; all other categories
                // go to the session screen.
                if (currentState.deviceCategory.isNonConnected()) {
                    updateSessionAndNavigateToHome()
                } else {
                    sendCommand(ViewEffect.Navigation.NavigateToSession)
                }
            }
            // CloseEvent shows the HEAD dialog, OpenDetailsEvent shows ENERGY, ContactEvent shows
            // METHOD, and ShareEvent clears the dialog type.
            RecommendationsEvent.CloseEvent ->
                updateState { copy(recommendationsDialogType = RecommendationsDialogType.HEAD) }
            RecommendationsEvent.OpenDetailsEvent ->
                updateState { copy(recommendationsDialogType = RecommendationsDialogType.ENERGY) }
            RecommendationsEvent.ContactEvent ->
                updateState { copy(recommendationsDialogType = RecommendationsDialogType.METHOD) }
            RecommendationsEvent.ShareEvent ->
                updateState { copy(recommendationsDialogType = null) }
            is RecommendationsEvent.ErrorEvent ->
                updateState { copy(errorDialogContent = errorDialogContent.copy(visible = false)) }
            // Dismiss restarts connection watching, while Retry cancels only the watcher job and
            // does not touch iplDataJob directly.
            RecommendationsEvent.FallbackEvent.FallbackDismissEvent ->
                startCollectionIplDeviceSessionData()
            RecommendationsEvent.FallbackEvent.FallbackRetryEvent ->
                cancelSessionDataJob()
            RecommendationsEvent.RefreshEvent -> {
                updateState { copy(isCongratulationDialogVisible = false) }
                sendCommand(ViewEffect.Navigation.NavigateToHome)
            }
            else -> {
                super.onLocalEvent(event)
            }
        }
    }

    // Chooses which detail dialog is shown; null in state means none is shown.
    enum class RecommendationsDialogType {
        HEAD, ENERGY, METHOD
    }

    // One-shot commands sent through sendCommand, kept apart from State.
    sealed class ViewEffect : CoreCallback {
        sealed class Navigation : ViewEffect() {
            object CloseScreen : Navigation()
            object NavigateToSession : Navigation()
            object NavigateToHome: Navigation()
        }
    }

    // Defaults hold until the background loads finish. Both match flags start true until device
    // data or a disconnect changes them. deviceCategory starts as NON_CONNECTED, so Apply before
    // getTreatmentMethod completes takes the non-connected path.
    data class State(
        val sessionNumber: Int,
        val isFirstSession: Boolean,
        val estimatedDuration: Int,
        val bodyPart: BodyPart,
        val gender: Gender,
        val ownedHeadTypes: List<HeadType>? = null,
        val recommendedHeadType: HeadType = HeadType.NORMAL,
        val isHeadCorrect: Boolean = true,
        val recommendedEnergyLevel: EnergyLevel = EnergyLevel.defaultValue,
        val isEnergyLevelCorrect: Boolean = true,
        val recommendationsDialogType: RecommendationsDialogType? = null,
        val recommendedMethod: TreatmentMethod = TreatmentMethod.STAMPING,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
        val screenTypeContent: ScreenAssets = ScreenAssets(ScreenAssets.ScreenType.FT_G),
        val screenType: ScreenAssets.ScreenType = ScreenAssets.ScreenType.FT_G,
        val deviceCategory: DeviceCategory? = DeviceCategory.NON_CONNECTED,
        val isCongratulationDialogVisible: Boolean = false
    ) : CoreObserver {
        /**
         * Content of the error alert; message holds the value from toErrorMessageRes, and visible
         * controls display.
         */
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false
        )
    }
}
