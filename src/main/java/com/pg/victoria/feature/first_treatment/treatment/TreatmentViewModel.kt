/*
 * Runs one treatment session screen: it tracks flashes from the device, shows coverage and tips,
 * and saves the finished session. On creation it starts three concurrent coroutines. One reads the
 * mounted head, one loads the plan, recommendation and settings, and one collects the device
 * session stream. Each progress event adds flashes to a per-head-type map in UiState, and all
 * coverage values are derived from that map. Every completion path ends in
 * finishSessionAndSaveResult, which writes the result into the shared plan flow, persists it and
 * emits PlanUpdatedEffect. The shared fullTreatmentPlanStateFlow must already hold a plan and
 * session pair, or loading and finishing throw NullPointerException.
 */
package com.pg.victoria.feature.first_treatment.treatment

import androidx.annotation.StringRes
import com.pg.victoria.common.extensions.model.getTwoSideMessageResId
import com.pg.victoria.common.utils.FlashCoverageCalculator
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreState
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceHeadChangesUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartTreatmentSessionUseCase
import com.pg.victoria.domain.feature.treatment.usecase.EvaluateTreatmentPlanPhaseUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState.CancelledState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState.CompletedState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState.ErrorState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState.IdleState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState.PendingState
import com.pg.victoria.feature.first_treatment.treatment.TreatmentState.RunningState
import com.pg.victoria.feature.first_treatment.treatment.model.TreatmentTip
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.treatment.CoverageLevel
import com.pg.victoria.model.feature.treatment.FlashLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.treatment.Recommendation
import com.pg.victoria.model.feature.treatment.ScaleBias
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.time.LocalDate
import java.util.UUID

/**
 * Implements RunningSessionDelegate only by forwarding endRunningSession, releaseSession and
 * isFinishSessionCalled to endRunningSessionDelegate.
 */
class TreatmentViewModel internal constructor(
    private val startTreatmentSessionUseCase: StartTreatmentSessionUseCase,
    private val getTreatmentDataUseCase: GetTreatmentDataUseCase,
    internal val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val fullTreatmentPlanStateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val updateSessionDataUseCase: UpdateSessionsUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val startCollectingIplDeviceHeadChangesUseCase: StartCollectingIplDeviceHeadChangesUseCase,
    private val endRunningSessionDelegate: RunningSessionDelegate,
    private val evaluateTreatmentPlanPhaseUseCase: EvaluateTreatmentPlanPhaseUseCase
) : BaseViewModel<TreatmentViewModel.UiState, TreatmentViewModel.ViewEffect>(
    initialState = TreatmentViewModel.UiState()
), RunningSessionDelegate {

    companion object {
        /**
         * Passes the message as an argument to a "%s" pattern, so any percent signs in it are not
         * read as format specifiers.
         */
        private fun String.logError(throwable: Throwable? = null) {
            throwable?.let { Timber.tag("TreatmentViewModel").e(it, "%s", this) }
                ?: Timber.tag("TreatmentViewModel").e("%s", this)
        }
    }

    /**
     * Collector of the device session stream; runSession checks whether it is active so that only
     * one collector runs at a time.
     */
    private var sessionJob: Job? = null
    /**
     * Collector of the connection-state stream; each call to onLifecycleStart replaces it.
     */
    private var lifecycleJob: Job? = null

    /**
     * Set only when the plan load finishes; a session finished before that sends PlanUpdatedEffect
     * with null.
     */
    private var planUpdateReason: TreatmentPlanUpdateReason? = null

    /**
     * Each call launches its own IO coroutine, so the three run concurrently and may finish in any
     * order.
     */
    init {
        updateMountedHead()
        readAndApplyFullTreatmentPlanData()
        runSession()
    }

    /**
     * A null result still opens the dialog, with General.Unknown, and logs the text "null".
     */
    private fun reportError(errorResult: ErrorResult?) {
        val errorType = errorResult?.errorType ?: General.Unknown
        updateAlertDialogState(errorType)
        errorResult?.errorType.toString().logError(errorResult?.throwable)
    }

    private fun updateAlertDialogState(errorType: ErrorType) {
        updateState { copy(errorDialogContent = UiState.ErrorDialogContent(errorType = errorType)) }
    }

    /**
     * Both callbacks are empty, so success or failure of ending the session on the device is
     * ignored.
     */
    fun endSessionOnDevice() {
        endRunningSessionDelegate.endRunningSession(
            onSuccess = {},
            onError = {}
        )
    }

    /**
     * Coverage is clamped to 100, dropped below 20 and dropped when disconnected: 130 becomes 100,
     * 15 becomes null, and 50 becomes null if isDeviceConnected is false.
     */
    fun finishSessionAndSaveResult() {
        endSessionOnDevice()

        val (plan, sessionData) = fullTreatmentPlanStateFlow.value
            ?: throw NullPointerException("fullTreatmentPlanStateFlow.value can't be null")

        val state = currentState()

        val updatedSessionData = sessionData.copy(
            coveragePercentage = state.coveragePercent
                .let { if (it > 100) 100 else it }
                .let { if (it < 20) null else it }
                .let { if (!state.deviceConnectivityContent.isDeviceConnected) null else it },
            containedIn = state.iplSessionId?.toString(),
            sessionStatus = SessionStatus.DONE,
            sessionStartTime = LocalDate.now()
        )

        // Updates the shared flow at once, so its observers see the DONE session before the IO
        // write below finishes.
        fullTreatmentPlanStateFlow.value = plan.copy() to updatedSessionData

        // The effect is sent only after the update use case returns, so the screen reacts after
        // the write.
        launchOnIO {
            updateSessionDataUseCase.execute(
                UpdateSessionsUseCase.UpdateSessionsParams(listOf(updatedSessionData))
            )
            sendCommand(ViewEffect.DialogEffect.PlanUpdatedEffect(planUpdateReason))
        }
    }

    suspend fun getRecommendation(bodyPart: BodyPart) = getTreatmentDataUseCase.execute(
        GetTreatmentDataUseCase.Params(bodyPart)
    )

    /**
     * Takes only the first settings emission and ignores later changes.
     */
    suspend fun getUserSettings() = getUserSettingsUseCase.executeNoParams().first()

    /**
     * PausedState dismisses the disconnected dialog, while FinishedState saves the session despite
     * the disconnect.
     */
    fun onDialogDeviceConnectivityEvent(event: RunningState) {
        when (event) {
            RunningState.PausedState -> updateState {
                copy(deviceConnectivityContent = deviceConnectivityContent.copy(showDialogDeviceDisconnectedDialog = false))
            }
            RunningState.FinishedState -> launchOnIO { finishSessionAndSaveResult() }
            else -> Unit // ignore other states
        }
    }

    /**
     * ConnectingState dismisses the few-flashes dialog, while ConnectedState saves the session
     * despite low coverage.
     */
    fun onDialogFewFlashesEvent(event: IdleState) {
        when (event) {
            IdleState.ConnectingState -> updateState { copy(showDialogFewFlashesDialog = false) }
            IdleState.ConnectedState -> launchOnIO { finishSessionAndSaveResult() }
            else -> Unit // ignore other states
        }
    }

    fun onDialogSessionStartedEvent(event: PendingState) {
        when (event) {
            PendingState.QueuedState -> updateState { copy(showSessionStartedDialog = false) }
            // Ends the session on the device before emitting the effect, so the screen acts after
            // the end request is issued.
            PendingState.SkippedState -> launchOnIO {
                endSessionOnDevice()
                sendCommand(ViewEffect.DialogEffect.SessionStartedEffect)
            }

            else -> Unit // ignore other states
        }
    }

    /**
     * collectLatest restarts the session collector on every connected emission; runSession's
     * active check keeps this from starting a duplicate collector.
     */
    fun onLifecycleStart() {
        lifecycleJob?.cancelIfActive()
        lifecycleJob = launchOnIO {
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { connectionState ->
                val isConnected = connectionState.isIPLConnected()
                updateState {
                    copy(deviceConnectivityContent = deviceConnectivityContent.copy(isDeviceConnected = isConnected))
                }
                if (isConnected) runSession()
            }
        }
    }

    override fun releaseSession() = endRunningSessionDelegate.releaseSession()

    /**
     * Stops only the connection and session collectors; the coroutines started in init are not
     * tracked here.
     */
    fun cancelJobs() {
        lifecycleJob?.cancelIfActive()
        sessionJob?.cancelIfActive()
    }

    override fun isFinishSessionCalled() = endRunningSessionDelegate.isFinishSessionCalled()

    /**
     * Checks run in order: below the EXCELLENT threshold the few-flashes dialog opens, then a
     * disconnected device opens the disconnected dialog, and only then is the session saved. With
     * showPrompts false it saves at once.
     */
    suspend fun onSessionDone(showPrompts: Boolean = true) {
        if (!showPrompts) {
            finishSessionAndSaveResult()
            return
        }

        if (currentState().coveragePercent < CoverageLevel.EXCELLENT.threshold) {
            updateState { copy(showDialogFewFlashesDialog = true) }
            return
        }

        val device = getBluetoothConnectionStateAsFlowUseCase.executeNoParams().first()
        if (!device.isIPLConnected()) {
            updateState {
                copy(deviceConnectivityContent = deviceConnectivityContent.copy(showDialogDeviceDisconnectedDialog = true))
            }
            return
        }
        finishSessionAndSaveResult()
    }

    override fun endRunningSession(
        onSuccess: (() -> Unit)?,
        onError: ((ErrorResult) -> Unit)?
    ) = endRunningSessionDelegate.endRunningSession(onSuccess, onError)

    /**
     * SessionEndedByDevice counts as a normal finish and saves the session; any other error opens
     * the error dialog.
     */
    fun onSessionError(errorResult: ErrorResult) {
        if (errorResult.errorType == Bluetooth.Treatment.SessionEndedByDevice) {
            launchOnIO { finishSessionAndSaveResult() }
        } else {
            reportError(errorResult)
        }
    }

    /**
     * A stopped session is saved without prompts, because it is already over on the device.
     */
    suspend fun onSessionProgress(iplDeviceSessionData: IplDeviceSessionData) {
        if (!iplDeviceSessionData.isSessionRunning()) {
            onSessionDone(showPrompts = false)
            return
        }

        // The device reports a running total, so the new flashes are the difference from the sum
        // already stored in headTypeFlashes.
        val totalFlashesSoFar = iplDeviceSessionData.sessionNoFlashes
        val previousTotalFlashes = currentState().totalFlashes

        // Example: stored total 40, device total 55 with head A gives A 15. A total lower than
        // stored gives 0, and no head type adds nothing.
        val lastHeadTypeFlashes =
            iplDeviceSessionData.headPair.first?.let { headType ->
                headType to ((totalFlashesSoFar - previousTotalFlashes).takeIf { it > 0 } ?: 0)
            }

        val flashCountPerHeadType = currentState().headTypeFlashes.toMutableMap().apply {
            lastHeadTypeFlashes?.let { (type, count) ->
                this[type] = getOrDefault(type, 0) + count
            }
        }

        // Without a head type, mountedHeadType keeps its value, but the session id and
        // coverageVisibility are still updated.
        updateState {
            copy(
                mountedHeadType = lastHeadTypeFlashes?.first ?: mountedHeadType,
                iplSessionId = iplDeviceSessionData.sessionId,
                headTypeFlashes = flashCountPerHeadType,
                coverageVisibility = true
            )
        }
    }

    /**
     * Loads the recommendation and settings, fills in the area and the previous flash count, saves
     * the session as DONE with today's date, and then evaluates the plan phase.
     */
    private fun readAndApplyFullTreatmentPlanData() {
        launchOnIO {
            val (fullTreatmentPlan, sessionData) = fullTreatmentPlanStateFlow.value
                ?: throw NullPointerException("fullTreatmentPlanStateFlow.value can't be null")
            val fullTreatmentPlanBodyPart = fullTreatmentPlan.treatmentPlan.bodyPart
            // A first session has no previous session, so previousSessionFlashCount stays null and
            // the tips fall back to GoodContactInfoTip.
            val previousFlashCount = if (sessionData.sessionNumber > 1) {
                fullTreatmentPlan.findPreviousSessionData(sessionData.sessionId).flashes
            } else {
                null
            }

            updateStateByRecommendations(
                recommendation = getRecommendation(fullTreatmentPlanBodyPart),
                userSettings = getUserSettings()
            )

            updateState {
                copy(
                    treatedArea = fullTreatmentPlanBodyPart,
                    previousSessionFlashCount = previousFlashCount
                )
            }

            updateSessionDataUseCase.execute(
                UpdateSessionsUseCase.UpdateSessionsParams(
                    listOf(
                        sessionData.copy(
                            sessionStartTime = LocalDate.now(),
                            sessionStatus = SessionStatus.DONE
                        )
                    )
                )
            )

            // Stored so that finishSessionAndSaveResult can pass it along in PlanUpdatedEffect.
            planUpdateReason = evaluateTreatmentPlanPhaseUseCase.execute(
                EvaluateTreatmentPlanPhaseUseCase.Params(fullTreatmentPlan.treatmentPlan.planId, sessionData.sessionId)
            )
        }
    }

    /**
     * Routes errors to onSessionError and progress to onSessionProgress; a collector that is still
     * active is left in place.
     */
    internal fun runSession() {
        if (sessionJob?.isActive == true) return
        sessionJob = launchOnIO {
            startTreatmentSessionUseCase.executeNoParams().collect { result ->
                when (result) {
                    is Result.Error -> onSessionError(result.error)
                    is Result.Success -> onSessionProgress(result.data)
                }
            }
        }
    }

    /**
     * Reads only the first head-change emission. An error is reported with its type only, so the
     * throwable is not logged.
     */
    private fun updateMountedHead() {
        launchOnIO {
            when (val result = startCollectingIplDeviceHeadChangesUseCase.executeNoParams().first()) {
                is Result.Error -> reportError(errorResult = ErrorResult(result.error.errorType))
                is Result.Success -> updateState { copy(mountedHeadType = result.data.first) }
            }
        }
    }

    /**
     * Replaces only the recommendation fields and gender; the flash counts are kept, but the
     * derived coverage values change with the new area size and scale.
     */
    fun updateStateByRecommendations(
        recommendation: Recommendation,
        userSettings: UserSettings
    ) {
        updateState {
            copy(
                gender = userSettings.gender,
                recommendedHeadType = recommendation.recommendedHeadType,
                recommendedMethod = recommendation.recommendedTreatmentMethod,
                recommendedScale = recommendation.scaleBias,
                recommendedAreaSize = recommendation.areaSize
            )
        }
    }

    /**
     * The object cases are matched by equality before the type cases; any other event goes to the
     * base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            CancelledState -> launchOnIO { onSessionDone() }
            CompletedState -> updateState { copy(showSessionStartedDialog = true) }
            ErrorState.DisconnectedState -> onLifecycleStart()
            ErrorState.FaultState -> cancelJobs()
            ErrorState.TimeoutState -> endSessionOnDevice()
            is RunningState -> onDialogDeviceConnectivityEvent(event)
            is IdleState -> onDialogFewFlashesEvent(event)
            is PendingState -> onDialogSessionStartedEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * coverageLevel, flashLevel, coveragePercent and coverageFraction are recomputed on each read
     * from headTypeFlashes, recommendedAreaSize and recommendedScale.
     */
    data class UiState(
        val mountedHeadType: HeadType? = null,
        val gender: Gender? = null,
        val treatedArea: BodyPart? = null,
        val iplSessionId: UUID? = null,
        val previousSessionFlashCount: Int? = null,

        // Tracks how many flashes were done for each head type during this session
        val headTypeFlashes: Map<HeadType, Int> = emptyMap(),

        val recommendedHeadType: HeadType = HeadType.defaultValue,
        val recommendedMethod: TreatmentMethod? = null,
        val recommendedScale: ScaleBias = ScaleBias(0, 0),
        val recommendedAreaSize: Int = 0,
        val coverageVisibility: Boolean = false,
        val showDialogFewFlashesDialog: Boolean = false,
        val showSessionStartedDialog: Boolean = false,
        val deviceConnectivityContent: DeviceConnectivityContent = DeviceConnectivityContent(),
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent()

    ) : CoreState {
        val coverageLevel: CoverageLevel?
            get() = FlashCoverageCalculator.coverageLevel(
                headTypeFlashes = headTypeFlashes,
                areaSize = recommendedAreaSize,
                scaleBias = recommendedScale
            )

        /**
         * Used by onSessionProgress as the previous device total when working out the flash
         * difference.
         */
        val totalFlashes: Int get() = headTypeFlashes.values.sum()

        /**
         * Stays null until the first progress event sets coverageVisibility.
         */
        val flashLevel: FlashLevel?
            get() = if (coverageVisibility) {
                FlashCoverageCalculator.flashLevel(
                    headTypeFlashes = headTypeFlashes,
                    areaSize = recommendedAreaSize,
                    scaleBias = recommendedScale
                )
            } else null

        val coveragePercent: Int
            get() = FlashCoverageCalculator.coveragePercent(
                headTypeFlashes = headTypeFlashes,
                areaSize = recommendedAreaSize,
                scaleBias = recommendedScale
            )

        /**
         * A coveragePercent of 75 gives 0.75; the value is not clamped, so 130 gives 1.3.
         */
        val coverageFraction: Double get() = coveragePercent / 100.0

        /**
         * Picks tips by phase: during progress under 100 percent, at or above 100 percent, or
         * before any progress. The two-side tip appears only when gender and area are known and
         * the area has a two-side message.
         */
        fun buildItems(): List<TreatmentTip> {
            val isTwoSideNecessary = treatedArea?.getTwoSideMessageResId() != null
            val twoSideAreaTip = if (gender != null && treatedArea != null) {
                TreatmentTip.TwoSideAreaTip(gender, treatedArea).takeIf { isTwoSideNecessary }
            } else null
            return if (coverageVisibility && coveragePercent < 100) {
                listOfNotNull(
                    TreatmentTip.GoodContactIplTip(),
                    TreatmentTip.KeepGoingTip(),
                    TreatmentTip.CorrectTreatmentTip(),
                    twoSideAreaTip
                )
            } else if (coverageVisibility && coveragePercent >= 100) {
                // At full coverage only the done tip is shown, and the two-side tip is dropped.
                listOf(TreatmentTip.DoneTip())
            } else {
                // Before progress, the previous session's flash count is shown when known;
                // otherwise the good-contact info tip is shown.
                val tip2 = previousSessionFlashCount
                    ?.let { TreatmentTip.LastValueTip(it) }
                    ?: TreatmentTip.GoodContactInfoTip()
                listOfNotNull(twoSideAreaTip, tip2)
            }
        }

        /**
         * isDeviceConnected starts as true, so a session finished before the first connection
         * update keeps its coverage.
         */
        data class DeviceConnectivityContent(
            val isDeviceConnected: Boolean = true,
            val showDialogDeviceDisconnectedDialog: Boolean = false
        )

        /**
         * reportError sets only errorType; title, message and visible keep their defaults.
         */
        data class ErrorDialogContent(
            @StringRes val title: Int? = null,
            @StringRes val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false
        )
    }

    /**
     * One-shot commands sent through sendCommand, unlike UiState, which holds lasting screen
     * state.
     */
    sealed class ViewEffect : CoreCallback {
        sealed class DialogEffect : ViewEffect() {
            object SessionStartedEffect : DialogEffect()
            /**
             * updateReason is null when the plan phase evaluation has not yet finished.
             */
            class PlanUpdatedEffect(val updateReason: TreatmentPlanUpdateReason?) : DialogEffect()
        }
    }

}
