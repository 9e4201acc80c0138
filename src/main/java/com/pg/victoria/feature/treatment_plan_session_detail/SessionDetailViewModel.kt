/*
 * Shows a treatment session's details in a bottom sheet and lets the user start or reschedule it.
 * A session is opened from a deeplink id when the model is built, or from a selection event.
 * Opening works out the session duration, reschedule range and per-day plan-status indicators,
 * stores them in State, then emits a start or reschedule sheet event that reads them back.
 * Preference events from the global flow are handled only after RefreshEvent turns them on; they
 * either start the session or reschedule it. Rescheduling stores a confirmation dialog first when
 * sessions would be skipped, and a successful save puts a result dialog in State.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import com.pg.victoria.common.extensions.model.headTypes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreListener
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkipSessionUseCase
import com.pg.victoria.domain.feature.treatment.usecase.FetchTreatmentDateRangeUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlanUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetSessionDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.RescheduleSessionUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.main.Preference
import com.pg.victoria.feature.treatment_skip_reschedule.components.RescheduleType
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.reschedule.getNewCompletionDate
import com.pg.victoria.model.feature.treatment.reschedule.getRescheduledSessionById
import com.pg.victoria.model.feature.treatment.reschedule.getSkippedSessions
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.treatment.session_data.SessionStatusInfo
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.ui.common.components.bottom_sheet.BottomSheetAction
import com.pg.victoria.ui.common.components.bottom_sheet.SessionDetailsEvent
import com.pg.victoria.ui.common.components.bottom_sheet.SessionRescheduleEvent
import com.pg.victoria.ui.common.components.bottom_sheet.SheetEvent
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State.ConfirmRescheduleDialogWithSkippedSessionsContent
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.State.SessionsRescheduledDialogContent
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Selections live in State. Starting a session also writes the plan and session, in that order,
 * into fullTreatmentPlanStateFlow, a flow shared outside this model.
 */
class SessionDetailViewModel(
    globalUiEventSharedFlow: MutableSharedFlow<CoreContract>,
    globalUiTypeSharedFlow: MutableSharedFlow<CoreListener>,
    private val getTreatmentData: GetTreatmentDataUseCase,
    private val getTreatmentSessionsForSpecificDateUseCase: GetTreatmentSessionsForSpecificDateUseCase,
    internal val getSessionsRescheduleRange: FetchTreatmentDateRangeUseCase,
    private val getSessionsToReschedule: RescheduleSessionUseCase,
    private val saveRescheduledSessionsUseCase: DetectSkipSessionUseCase,
    private val getSessionDataBySessionIdUseCase: GetSessionDataUseCase,
    internal val getFullTreatmentPlanByPlanIdUseCase: GetFullTreatmentPlanUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val deeplinkSessionId: String?,
    private val fullTreatmentPlanStateFlow: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?>
) : BaseViewModel<SessionDetailViewModel.State, SessionDetailViewModel.SessionDetailEffect>(
    globalUiEventSharedFlow, globalUiTypeSharedFlow, SessionDetailViewModel.State()
) {

    /**
     * Gates every global event, not just Preference events: while false, onGlobalEvent drops them
     * all, including those it would hand to super. It starts false, RefreshEvent sets it and
     * ReloadSessionsEvent clears it.
     */
    private var mainEventsEnabled = false

    init {
        // Runs once at construction, so a deeplinked session is requested before any UI event
        // arrives.
        loadDeeplinkSession()
    }

    private fun loadDeeplinkSession() {
        val deeplinkSessionId = deeplinkSessionId
        // Nothing happens when there is no deeplink id or when State already marks the deeplink
        // sheet as triggered.
        if (deeplinkSessionId != null && !currentState().deeplinkEventSent) {
            launchOnIO {
                // get session from deeplink
                val sessionId = UUID.fromString(deeplinkSessionId)
                // A missing session, a session without planId or an unknown plan each end the
                // chain quietly, with no sheet and no state change.
                val sessionData = getSessionDataBySessionIdUseCase.execute(GetSessionDataUseCase.Params(sessionId))
                if (sessionData != null) {
                    val planId = sessionData.planId
                    if (planId != null) {
                        // get full treatment plan for session
                        val fullTreatmentPlan = getFullTreatmentPlanByPlanIdUseCase.execute(
                            GetFullTreatmentPlanUseCase.Params(planId)
                        )
                        if (fullTreatmentPlan != null) {
                            // The flag is set before the 2,000 ms wait, so the guard above already
                            // sees it while the sheet is still pending.
                            updateState { copy(deeplinkEventSent = true) }
                            delay(2_000)

                            // prefer the plan's own copy of the session, fall back to the deeplinked one
                            val nextSession = fullTreatmentPlan.sessions.find { session ->
                                session.sessionId == sessionData.sessionId
                            } ?: sessionData

                            openBottomSheetForSession(nextSession, fullTreatmentPlan)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whatever the recommendation gives for the goal and head types, which may be null;
     * openBottomSheetForSession then shows nothing.
     */
    private suspend fun getSessionDuration(fullTreatmentPlan: FullTreatmentPlan): Int? {
        // Only the first emission of the settings flow is used, so later settings changes do not
        // affect this result.
        val userSettings = getUserSettingsUseCase.executeNoParams().first()
        // NOT_APPLICABLE is mapped to EFFICIENT_RESULTS; every other goal is passed through
        // unchanged.
        val treatmentGoal = when (fullTreatmentPlan.treatmentPlan.treatmentGoal) {
            TreatmentGoal.NOT_APPLICABLE -> TreatmentGoal.EFFICIENT_RESULTS
            else -> fullTreatmentPlan.treatmentPlan.treatmentGoal
        }
        // Owned heads are reduced to distinct head types, e.g. heads of types A, A, B give [A, B].
        // The body part's head types are used only when ownedHeads is null. An empty list stays
        // empty.
        val ownedHeadTypes = userSettings.ownedHeads?.map { it.headType }?.distinct()
            ?: fullTreatmentPlan.treatmentPlan.bodyPart.headTypes

        val treatmentRecommendation = getTreatmentData.execute(
            GetTreatmentDataUseCase.Params(fullTreatmentPlan.treatmentPlan.bodyPart)
        )

        return treatmentRecommendation.getSessionDuration(treatmentGoal, ownedHeadTypes)
    }

    /**
     * Asks for PLANNED sessions around this session's start time, with date type NONE and no
     * start-range enhancement, and takes the first emission. Each date key becomes epoch
     * milliseconds via toDate().time. Each value becomes the treatmentPlanStatus of every plan
     * listed for that date.
     */
    internal suspend fun getSessionIndicators(session: SessionData): Map<Long, List<TreatmentPlanStatus>> {
        val sessions = getTreatmentSessionsForSpecificDateUseCase.execute(
            GetTreatmentSessionsForSpecificDateUseCase.Params(
                listOf(SessionStatus.PLANNED),
                GetTreatmentSessionsForSpecificDateUseCase.SessionDateType.NONE,
                session.sessionStartTime,
                shouldEnhanceSessionsWithStartRange = false
            )
        ).first()

        // associate keeps the last entry when two keys convert to the same millisecond value.
        return sessions.entries.associate {
            it.key.toDate().time to it.value.map { plan -> plan.second.treatmentPlan.treatmentPlanStatus }
        }
    }

    /**
     * Entry point for both the deeplink path and the start/reschedule sheets. Everything is
     * skipped when no session duration can be found.
     */
    internal fun openBottomSheetForSession(session: SessionData, fullTreatmentPlan: FullTreatmentPlan) {
        launchOnIO {
            getSessionDuration(fullTreatmentPlan)?.let { sessionDuration ->

                val sessionAndTreatment = Pair(session, fullTreatmentPlan.copy(sessionDuration = sessionDuration))
                // Range and indicators are fetched at the same time; both awaits finish before
                // State changes, so the sheet never sees half of the data.
                val rangeDate = async { deferredRange(fullTreatmentPlan, sessionAndTreatment) }
                val indicatedDays = async { deferredIndicators(sessionAndTreatment) }

                // With no range available, rescheduling is open from today onward, e.g.
                // today..LocalDate.MAX.
                val rescheduleRange = rangeDate.await() ?: (LocalDate.now()..LocalDate.MAX)
                val indicatorsByDay = indicatedDays.await()

                // Must come before the when below, because showStartSheet and showRescheduleSheet
                // read the selection, indicators and range back from currentState.
                updateState {
                    copy(
                        selectedSessionAndFullTreatment = sessionAndTreatment,
                        indicatedDays = indicatorsByDay,
                        sessionRescheduleRange = rescheduleRange
                    )
                }

                // open the start sheet for a session ready to start, the reschedule sheet for an editable one
                when (session.statusInfo()) {
                    SessionStatusInfo.ReadyToStart -> showStartSheet()
                    SessionStatusInfo.Edit -> showRescheduleSheet()
                    // A finished session still updates State but opens no sheet.
                    SessionStatusInfo.Done -> {}
                }
            }
        }
    }

    /**
     * Does nothing when no session is selected. The sheet gets CancelAction along with the stored
     * indicators and range.
     */
    private fun showRescheduleSheet() {
        currentState().selectedSessionAndFullTreatment?.let {
            updateUiType(
                SessionRescheduleEvent(
                    BottomSheetAction.CancelAction,
                    it,
                    currentState().indicatedDays,
                    currentState().sessionRescheduleRange
                )
            )
        }
    }

    /**
     * Like showRescheduleSheet, this is a no-op without a stored selection.
     */
    private fun showStartSheet() {
        currentState().selectedSessionAndFullTreatment?.let {
            updateUiType(SessionDetailsEvent(BottomSheetAction.CancelAction, it))
        }
    }

    override fun onGlobalEvent(event: CoreContract) {
        if (mainEventsEnabled) {
            when (event) {
                is Preference -> handleMainEvent(event)
                else -> super.onGlobalEvent(event)
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is SessionDetailEvent -> handleSessionDetailEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * Local events from the sheet and dialogs are handled here; they arrive even while
     * mainEventsEnabled is false.
     */
    private fun handleSessionDetailEvent(event: SessionDetailEvent) {
        when (event) {
            is SessionDetailEvent.SessionSelectedEvent -> launchOnIO {
                openBottomSheetForSelectedSession(event)
            }
            SessionDetailEvent.RefreshEvent -> mainEventsEnabled = true
            SessionDetailEvent.ReloadSessionsEvent -> {
                // Resets the sheet with a default ActionEvent before turning global Preference
                // handling off.
                updateUiType(SheetEvent.ActionEvent())
                mainEventsEnabled = false
            }

            SessionDetailEvent.SessionChangeEvent.SessionChangeDismissed -> updateState {
                copy(confirmRescheduleDialogWithSkippedSessionsContent = null)
            }
            // Saves using the plan and detection captured when the dialog was raised, not the
            // current selection. With no pending dialog, nothing is saved.
            SessionDetailEvent.SessionChangeEvent.SessionChangeConfirmed -> {
                currentState().confirmRescheduleDialogWithSkippedSessionsContent?.let { dialogContent ->
                    saveRescheduledSessions(
                        originalSession = dialogContent.originalSession,
                        fullTreatmentPlan = dialogContent.fullTreatmentPlan,
                        skipSessionDetection = dialogContent.skipSessionDetection
                    )
                }
                // Runs right away, because saveRescheduledSessions launches its own coroutine. The
                // dialog closes without waiting for the save to finish.
                updateState { copy(confirmRescheduleDialogWithSkippedSessionsContent = null) }
            }

            // After this, Cleared and DateWithFlag find no selection and do nothing until a
            // session is opened again.
            SessionDetailEvent.SessionStatusEvent.SessionStatusUpdated -> updateState {
                copy(
                    selectedSessionAndFullTreatment = null
                )
            }

            else -> {}
        }
    }

    private fun handleMainEvent(event: Preference) {
        when (event) {
            is Preference.PreferenceChange.PreferenceDate -> handleStartSessionEvent(event)
            is Preference.PreferenceChange.PreferenceValue -> handleRescheduleEvent(event)
            else -> {}
        }
    }

    /**
     * Cleared starts the selected session: reset the sheet, publish it, track the tap, then
     * navigate. Reset redisplays the reschedule sheet from stored state.
     */
    private fun handleStartSessionEvent(event: Preference.PreferenceChange.PreferenceDate) {
        when (event) {
            Preference.PreferenceChange.PreferenceDate.Cleared -> {
                // reset bottom sheet
                updateUiType(SheetEvent.ActionEvent())
                // update full treatment plan state
                currentState().selectedSessionAndFullTreatment?.let { sessionAndTreatment ->
                    updateFullTreatmentPlanState(
                        Pair(sessionAndTreatment.second, sessionAndTreatment.first)
                    )
                    // track start session tap
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.StartSessionTapped(
                            eventPrefix = UIAnalyticsEvent.EventPrefix.Cld,
                            bodyArea = sessionAndTreatment.second.treatmentPlan.bodyPart,
                            gender = sessionAndTreatment.second.gender,
                            sessionNumber = sessionAndTreatment.first.sessionNumber
                        )
                    )
                    // navigate to the session
                    sendCommand(
                        SessionDetailEffect.SessionEffect.NavigateToSession(
                            fullTreatmentPlan = sessionAndTreatment.second,
                            sessionId = sessionAndTreatment.first.sessionId
                        )
                    )
                }
            }

            Preference.PreferenceChange.PreferenceDate.Reset -> {
                launchOnIO {
                    showRescheduleSheet()
                }
            }
        }
    }

    /**
     * Unset asks the sheet to confirm. DateWithFlag runs the actual reschedule. DateValue and
     * BooleanValue only record the user's choices in rescheduleContent.
     */
    private fun handleRescheduleEvent(event: Preference.PreferenceChange.PreferenceValue) {
        when (event) {
            Preference.PreferenceChange.PreferenceValue.Unset -> {
                updateUiType(SheetEvent.ActionEvent(BottomSheetAction.ConfirmAction))
            }

            is Preference.PreferenceChange.PreferenceValue.DateWithFlag -> {
                launchOnIO {
                    currentState().selectedSessionAndFullTreatment?.let { sessionAndTreatment ->
                        // treatment details
                        val fullTreatmentPlan = sessionAndTreatment.second
                        // The device type comes from the first emission of user settings, read
                        // again for each reschedule tap.
                        AnalyticsUtils.trackUIAnalyticsEvent(
                            UIAnalyticsEvent.RescheduleTapped(
                                eventPrefix = UIAnalyticsEvent.EventPrefix.Cli,
                                bodyPart = fullTreatmentPlan.treatmentPlan.bodyPart,
                                deviceModel = getUserSettingsUseCase.executeNoParams().first().deviceType
                            )
                        )

                        // event.enabled is passed as updateWeekDay; the result describes which
                        // sessions would be updated, created or skipped.
                        val skippedSessionsDetectionResult = getSessionsToReschedule.execute(
                            RescheduleSessionUseCase.RescheduleSessionParams(
                                fullTreatmentPlan = sessionAndTreatment.second,
                                sessionId = sessionAndTreatment.first.sessionId,
                                newDate = event.newDate,
                                updateWeekDay = event.enabled
                            )
                        )

                        // ask for confirmation when the reschedule would skip sessions
                        val skippedSessions = getSkippedSessions(skippedSessionsDetectionResult)
                        // Any skipped session needs explicit confirmation, which is later handled
                        // by SessionChangeConfirmed or SessionChangeDismissed. Otherwise the save
                        // starts immediately.
                        if (skippedSessions.isNotEmpty()) {
                            updateState {
                                copy(
                                    confirmRescheduleDialogWithSkippedSessionsContent =
                                    ConfirmRescheduleDialogWithSkippedSessionsContent(
                                        originalSession = sessionAndTreatment.first,
                                        fullTreatmentPlan = sessionAndTreatment.second,
                                        skipSessionDetection = skippedSessionsDetectionResult
                                    )
                                )
                            }
                        } else {
                            saveRescheduledSessions(
                                originalSession = sessionAndTreatment.first,
                                fullTreatmentPlan = sessionAndTreatment.second,
                                skipSessionDetection = skippedSessionsDetectionResult
                            )
                        }
                    }
                }
            }

            is Preference.PreferenceChange.PreferenceValue.DateValue -> updateState {
                copy(rescheduleContent = rescheduleContent.copy(rescheduledSelectedDate = event.value))
            }
            is Preference.PreferenceChange.PreferenceValue.BooleanValue -> updateState {
                copy(rescheduleContent = rescheduleContent.copy(shouldUpdateAllFollowingSessions = event.isChecked))
            }
        }
    }

    /**
     * On success the sheet is reset first. A result dialog is stored only if the detection
     * contains a rescheduled copy of the original session.
     */
    private fun saveRescheduledSessions(
        originalSession: SessionData,
        fullTreatmentPlan: FullTreatmentPlan,
        skipSessionDetection: SkipSessionDetection
    ) {
        launchOnIO {
            when (
                val result = saveRescheduledSessionsUseCase.execute(
                    DetectSkipSessionUseCase.DetectSkipSessionParams(skipSessionDetection)
                )
            ) {
                is Result.Success -> {
                    updateUiType(SheetEvent.ActionEvent())

                    getRescheduledSessionById(
                        skipSessionDetection,
                        originalSession.sessionId
                    )?.let { rescheduledSession ->
                        val isSingleSession = skipSessionDetection.sessionsUpdated.size +
                            skipSessionDetection.sessionsCreated.size == 1
                        val rescheduleType = when {
                            isSingleSession -> {
                                RescheduleType.SingleSession(
                                    originalSession = originalSession,
                                    rescheduledSession = rescheduledSession,
                                    bodyPart = fullTreatmentPlan.treatmentPlan.bodyPart
                                )
                            }

                            else -> {
                                // Carries the new completion date computed from the detection and
                                // the plan's sessions. It also flags whether any sessions were
                                // skipped.
                                RescheduleType.MultipleSessions(
                                    originalSession = originalSession,
                                    rescheduledSession = rescheduledSession,
                                    bodyPart = fullTreatmentPlan.treatmentPlan.bodyPart,
                                    completionDate = getNewCompletionDate(
                                        skipSessionDetection,
                                        fullTreatmentPlan.sessions
                                    ),
                                    allFollowingSessionsUpdateRequired = getSkippedSessions(skipSessionDetection)
                                        .isNotEmpty()
                                )
                            }
                        }
                        updateState {
                            copy(
                                sessionsRescheduledDialogContent = SessionsRescheduledDialogContent(rescheduleType)
                            )
                        }
                    }
                }
                is Result.Error -> ErrorResult(result.error.errorType)
            }
        }
    }

    /**
     * Holds what the sheets and dialogs read. The selection is null until a session is opened and
     * returns to null after SessionStatusUpdated.
     */
    data class State(
        val selectedSessionAndFullTreatment: Pair<SessionData, FullTreatmentPlan>? = null,
        val indicatedDays: Map<Long, List<TreatmentPlanStatus>> = emptyMap(),
        val sessionRescheduleRange: ClosedRange<LocalDate>? = null,
        val rescheduleContent: RescheduleContent = RescheduleContent(),
        val confirmRescheduleDialogWithSkippedSessionsContent: ConfirmRescheduleDialogWithSkippedSessionsContent? = null,
        val sessionsRescheduledDialogContent: SessionsRescheduledDialogContent? = null,
        val deeplinkEventSent: Boolean = false,
    ) : CoreObserver {

        /**
         * Filled only by DateValue and BooleanValue events.
         */
        data class RescheduleContent(
            val rescheduledSelectedDate: LocalDate? = null, val shouldUpdateAllFollowingSessions: Boolean = false
        )

        /**
         * Non-null while the skipped-sessions confirmation is pending. newCompletionDate defaults
         * to a value computed from the detection and plan sessions when the object is built.
         */
        data class ConfirmRescheduleDialogWithSkippedSessionsContent(
            val originalSession: SessionData,
            val fullTreatmentPlan: FullTreatmentPlan,
            val skipSessionDetection: SkipSessionDetection,
            val newCompletionDate: LocalDate? = getNewCompletionDate(skipSessionDetection, fullTreatmentPlan.sessions),
        )

        /**
         * Set after a successful save; nothing in this model clears it.
         */
        data class SessionsRescheduledDialogContent(
            val rescheduleType: RescheduleType
        )
    }

    /**
     * Replaces the shared flow's value with a plan and session pair, plan first.
     */
    fun updateFullTreatmentPlanState(fullTreatmentPlan: Pair<FullTreatmentPlan, SessionData>) {
        fullTreatmentPlanStateFlow.value = fullTreatmentPlan
    }

    /**
     * One-off commands sent through sendCommand. NavigateToSession carries the plan with its
     * sessionDuration already filled in, plus the id of the session to open.
     */
    sealed class SessionDetailEffect : CoreCallback {
        sealed class SessionEffect : SessionDetailEffect() {
            class NavigateToSession(
                val fullTreatmentPlan: FullTreatmentPlan, val sessionId: UUID
            ) : SessionEffect()
        }
    }
}
