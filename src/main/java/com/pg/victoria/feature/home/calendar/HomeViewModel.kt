/*
 * Drives the home calendar screen. It keeps one State made from user settings, treatment sessions,
 * skin test progress, the OTA dialog flags and the terms-of-use flags. Construction starts
 * long-running collectors of settings and sessions, plus one-off checks for skipped sessions,
 * terms of use, plan-creation availability, the contact URL and an active skin test notification.
 * UI events arrive through onLocalEvent, which passes each HomeEvent to dispatchEvent and then to
 * one of three handlers by subtype. Handlers either change State through updateState or send a
 * one-shot HomeEffect through sendCommand. Two fields hold mutable state beyond State: otaJob, the
 * OTA watcher, and countdownTimer, which runCountdown replaces and onCleared cancels.
 */
package com.pg.victoria.feature.home.calendar

import android.annotation.SuppressLint
import android.content.Context
import com.pg.victoria.common.SkinTestPhaseType
import com.pg.victoria.common.extensions.getNotificationManager
import com.pg.victoria.common.extensions.model.getBodyPartSpots
import com.pg.victoria.common.extensions.model.getLatestData
import com.pg.victoria.common.extensions.model.getPhase
import com.pg.victoria.common.extensions.model.isNormalOrSensitive
import com.pg.victoria.common.extensions.model.isReadyToStart
import com.pg.victoria.common.extensions.model.nextEnergyLevel
import com.pg.victoria.common.extensions.model.sortByRules
import com.pg.victoria.common.extensions.model.startCountdownTimer
import com.pg.victoria.common.extensions.model.withResult
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreListener
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.GetCountrySpecificValueUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.content_management.usecase.IsTermsOfUseTextVersionUpdatedUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetTermsOfUseTextVersionUseCase
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.ota.ObserveBluetoothStateUseCase
import com.pg.victoria.domain.feature.ota.WasOtaUpdateSuccessfulUseCase
import com.pg.victoria.domain.feature.treatment.usecase.DetectSkippedSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentSessionsForSpecificDateUseCase.SessionDateType
import com.pg.victoria.domain.feature.treatment.usecase.IsTreatmentPlanCreationAvailableUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.home.calendar.HomeEvent.MainContentEvent
import com.pg.victoria.feature.home.calendar.HomeEvent.OtaEvent
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestCancel
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestClose
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestDismissCountdown
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestDone
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestStart
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestResultAction.SkinTestContactSupport
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestResultAction.SkinTestRedness
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestResultAction.SkinTestRetry
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestResultAction.SkinTestShare
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestResultLoaded
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.common.extensions.isToday
import com.pg.victoria.model.common.extensions.toDate
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.reschedule.SkipSessionDetection
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.util.cancelIfActive
import com.pg.victoria.notification.NotificationType
import java.time.LocalDate
import java.util.Timer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Suppresses the lint warning about storing a Context in a field. The context is kept for as long
 * as the view model lives, for session sorting and the notification lookup. The start card is
 * visible in the first State only when deeplinkSkinTestClicked is true.
 */
@SuppressLint("StaticFieldLeak")
class HomeViewModel(
    private val context: Context,
    globalUiEventSharedFlow: MutableSharedFlow<CoreContract>,
    globalUiTypeSharedFlow: MutableSharedFlow<CoreListener>,
    deeplinkSkinTestClicked: Boolean,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val getTreatmentSessionsForSpecificDateUseCase: GetTreatmentSessionsForSpecificDateUseCase,
    private val isOtaUpdateAvailableUseCase: ObserveBluetoothStateUseCase,
    private val canOtaShowDialogAboutUpdateReadyFlow: StateFlow<Boolean>,
    private val wasOtaUpdateSuccessfulUseCase: WasOtaUpdateSuccessfulUseCase,
    private val detectSkippedSessionsUseCase: DetectSkippedSessionsUseCase,
    private val standaloneTreatmentConfigHelper: StandaloneTreatmentConfigHolder,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val isTermsOfUseTextVersionUpdatedUseCase: IsTermsOfUseTextVersionUpdatedUseCase,
    private val setTermsOfUseTextVersionUseCase: SetTermsOfUseTextVersionUseCase,
    private val isTreatmentPlanCreationAvailableUseCase: IsTreatmentPlanCreationAvailableUseCase,
    private val getSelectedDeviceModelUseCase: ObserveDeviceModelUseCase,
    private val getContactUsUrlUseCase: GetCountrySpecificValueUseCase,
) : BaseViewModel<HomeViewModel.State, HomeViewModel.HomeEffect>(
    globalUiEventSharedFlow = globalUiEventSharedFlow,
    globalUiTypeSharedFlow = globalUiTypeSharedFlow,
    initialState = State(
        listContent = CalendarState(
            skinTestSection = SkinTestSection.SkinTestResultContent(
                isStartVisible = deeplinkSkinTestClicked
            )
        )
    )
) {

    // Holds the coroutine returned by processOtaUpdate. StartOtaUpdate cancels the held job before
    // replacing it, so these handlers never leave two watchers running.
    private var otaJob: Job? = null

    // Passed as sessionStatusList to every session query in this class, so only DONE and PLANNED
    // are requested.
    private val sessionStatuses = listOf(SessionStatus.DONE, SessionStatus.PLANNED)

    private val tickIntervalMillis = 1000L

    // The Timer returned by startCountdownTimer. runCountdown cancels it before making a new one,
    // and onCleared cancels the last one.
    private var countdownTimer: Timer? = null

    // selectedDay is evaluated when the instance is built. indicatedDays maps the millisecond key
    // that processAllSessions derives from each session start to the plan statuses of all sessions
    // sharing that key.
    data class CalendarContent(
        val selectedDay: LocalDate = LocalDate.now(),
        val indicatedDays: Map<Long, List<TreatmentPlanStatus>> = emptyMap(),
    )

    // Every call here except showSkinTestCountdownFinishedDialog goes through launchOnIO. Their
    // updateState calls can therefore land in any order, while the notification check changes
    // State before the constructor returns. processOtaUpdate is not started here, only by
    // OtaEvent.StartOtaUpdate.
    init {
        processUserSettings()
        processAllSessions()
        processSkippedSessions()
        showSkinTestCountdownFinishedDialog(context)
        checkTermsOfUseTextVersion()
        checkIfMorePlansCanBeCreated()
        initContactUsUrl()
    }

    // Computed once at creation from the stored gender. It is not recomputed when settings later
    // change gender.
    private fun checkIfMorePlansCanBeCreated() {
        launchOnIO {
            // first() takes a single settings snapshot. A null gender falls back to
            // Gender.defaultValue, the same fallback processUserSettings uses.
            val gender = getUserSettingsUseCase.executeNoParams().first().gender ?: Gender.defaultValue
            // The only input is the count of body part spots for the resolved gender.
            val isAvailable = isTreatmentPlanCreationAvailableUseCase.execute(
                IsTreatmentPlanCreationAvailableUseCase.Params(
                    numberOfBodyParts = gender.getBodyPartSpots().size
                )
            )
            updateState { state ->
                state.copy(isTreatmentPlanCreationAvailable = isAvailable)
            }
        }
    }

    private fun initContactUsUrl() {
        launchOnIO {
            // A null URL leaves contactUsUrl at its previous value, which is null unless set
            // before.
            getContactUsUrlUseCase.executeNoParams()?.let { contactUsUrl ->
                updateState { state ->
                    state.copy(contactUsUrl = contactUsUrl)
                }
            }
        }
    }

    // Runs at construction and may be called again. The use case result is written directly as
    // dialog visibility, so a false result also hides a dialog that is showing.
    fun checkTermsOfUseTextVersion() {
        launchOnIO {
            val shouldShowDialog = isTermsOfUseTextVersionUpdatedUseCase.executeNoParams()
            showTermsOfUseDialog(shouldShowDialog)
        }
    }

    /**
     * @return list of overdue sessions if selected date is [LocalDate.now]. Empty otherwise.
     */
    suspend fun getOverdueSessions(selectedDate: LocalDate): List<Pair<SessionData, FullTreatmentPlan>> {
        // Overdue sessions are looked up only when the date is today. Any other date returns an
        // empty list without querying.
        return if (selectedDate.isToday()) {
            // Requests DONE and PLANNED sessions older than today and flattens the lists of every
            // map entry into one list. It keeps only pairs whose session isReadyToStart and sorts
            // them. If the flow ends without emitting, firstOrNull yields null and the result is
            // empty.
            getTreatmentSessionsForSpecificDateUseCase.execute(
                GetTreatmentSessionsForSpecificDateUseCase.Params(
                    sessionStatusList = sessionStatuses,
                    sessionDateType = SessionDateType.OLDER_THAN,
                    requestedDate = selectedDate,
                    shouldEnhanceSessionsWithStartRange = true,
                )
            ).firstOrNull()
                ?.values?.flatten()
                ?.filter { sessionPair -> sessionPair.first.isReadyToStart() }
                ?.sortByRules(context)
                ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * @return list of sessions for the selected date sorted using rules.
     */
    suspend fun getSessionsForSelectedDay(selectedDate: LocalDate): List<Pair<SessionData, FullTreatmentPlan>> {
        // Uses first(), which throws NoSuchElementException if the flow completes without
        // emitting. Only the list under the map's first entry is returned, and an empty map gives
        // an empty list.
        return getTreatmentSessionsForSpecificDateUseCase.execute(
            GetTreatmentSessionsForSpecificDateUseCase.Params(
                sessionStatusList = sessionStatuses,
                sessionDateType = SessionDateType.EQUALS,
                requestedDate = selectedDate,
                shouldEnhanceSessionsWithStartRange = true,
            )
        ).first().values.firstOrNull()
            ?.sortByRules(context)
            ?: emptyList()
    }

    /**
     * @return list of sessions after the selected date sorted using rules.
     */
    suspend fun getUpcomingSessions(selectedDate: LocalDate): List<Pair<SessionData, FullTreatmentPlan>> {
        // Built like getSessionsForSelectedDay but with NEWER_THAN. It likewise reads only the
        // first map entry, and first() throws on a flow that completes empty.
        return getTreatmentSessionsForSpecificDateUseCase.execute(
            GetTreatmentSessionsForSpecificDateUseCase.Params(
                sessionStatusList = sessionStatuses,
                sessionDateType = SessionDateType.NEWER_THAN,
                requestedDate = selectedDate,
                shouldEnhanceSessionsWithStartRange = true,
            )
        ).first().values.firstOrNull()
            ?.sortByRules(context)
            ?: emptyList()
    }

    // Read-modify-write of the whole settings object with only shouldDisplayTutorial changed.
    // State is not touched here. State.shouldDisplayTutorial changes only when processUserSettings
    // receives the next emission.
    fun hideDisplayTutorial() {
        launchOnIO {
            val settings = getUserSettingsUseCase.executeNoParams().first()
                .copy(
                    shouldDisplayTutorial = false
                )

            val params = UpdateUserSettingsUseCase.UpdateUserSettingsParams(
                userSettings = settings
            )
            setUserSettingsUseCase.execute(params)
        }
    }

    fun handleOtaEvent(event: OtaEvent) {
        when (event) {
            OtaEvent.StartOtaUpdate -> {
                // cancelIfActive is called on the nullable field, so the first start, with no
                // previous job, goes through the same path.
                otaJob.cancelIfActive()
                otaJob = processOtaUpdate()
            }

            OtaEvent.CancelOtaUpdate -> {
                // Only cancels the job. The reference stays in otaJob until the next
                // StartOtaUpdate replaces it.
                otaJob.cancelIfActive()
            }
        }
    }

    fun onMainContentEvent(event: MainContentEvent) {
        when (event) {
            MainContentEvent.TutorialDismissed -> {
                hideDisplayTutorial()
            }

            is MainContentEvent.DateSelected -> {
                // The three queries run one after another, then a single updateState changes the
                // day and all three lists together. Nothing cancels an earlier selection's
                // coroutine, so when dates are tapped quickly, whichever coroutine finishes last
                // sets the shown day.
                launchOnIO {
                    val overdueSessions = getOverdueSessions(event.date)
                    val selectedDaySessions = getSessionsForSelectedDay(event.date)
                    val upcomingSessions = getUpcomingSessions(event.date)
                    updateState { state ->
                        state.copy(
                            calendarContent = state.calendarContent.copy(selectedDay = event.date),
                            listContent = state.listContent.copy(
                                overdueSessions = overdueSessions,
                                selectedDaySessions = selectedDaySessions,
                                upcomingSessions = upcomingSessions,
                            )
                        )
                    }
                }
            }

            MainContentEvent.CloseTapped -> {
                // Persists the tutorial as dismissed only while State still shows it. That write
                // runs in its own coroutine, so NavigateBack is sent without waiting for it.
                if (currentState.shouldDisplayTutorial) {
                    hideDisplayTutorial()
                }
                sendCommand(HomeEffect.Effect.NavigateBack)
            }

            MainContentEvent.OpenSkinTest -> {
                sendCommand(HomeEffect.Effect.OpenDetails)
            }

            is MainContentEvent.SkippedSessions.SkippedSessionsShown -> {
                updateState { state ->
                    state.copy(shouldShowOtaAvailableDialog = false)
                }
            }

            is MainContentEvent.SkippedSessions.SkippedSessionsDismissed -> {
                updateState { state ->
                    state.copy(shouldShowOtaAvailableDialog = false)
                }
                sendCommand(HomeEffect.Effect.DismissDialog)
            }

            is MainContentEvent.SessionSelection.SessionSelected -> {
                updateState { state ->
                    state.copy(shouldShowOtaDoneInBackgroundDialog = false)
                }
            }

            MainContentEvent.TermsOfUseAcceptance.TermsOfUseAccepted -> {
                updateState { state ->
                    state.copy(skippedSessionsDialogContent = null)
                }
            }

            is MainContentEvent.TermsOfUse.TermsOfUseOpened -> {
                // Hides the dialog and asks the screen to refresh, then records the text version
                // through SetTermsOfUseTextVersionUseCase.
                launchOnIO {
                    showTermsOfUseDialog(false)
                    sendCommand(HomeEffect.Effect.Refresh)
                    setTermsOfUseTextVersionUseCase.executeNoParams()
                }
            }

            is MainContentEvent.TermsOfUse.TermsOfUseDismissed -> {
                // Same as TermsOfUseOpened but without sending Refresh.
                launchOnIO {
                    showTermsOfUseDialog(false)
                    setTermsOfUseTextVersionUseCase.executeNoParams()
                }
            }
        }
    }

    fun onSkinTestResultContentEvent(event: SkinTestResultEvent) {
        // The section is read once, before the when. Every branch that builds its update from
        // skinTest uses this snapshot, not the state at the moment updateState runs.
        val skinTest = currentState.listContent.skinTestSection
        val data = skinTest.skinTestData
        // Null skinTestData gives a null phase. SkinTestResultLoaded then falls to its else branch
        // and changes nothing.
        val skinTestPhase = data?.getPhase()

        when (event) {
            SkinTestResultLoaded -> {
                // Each phase sets one visibility flag to true and never clears the others. For
                // example, COUNTDOWN_RUNNING sets isStartVisible and leaves isRetryVisible as it
                // was. Phases not listed produce null, and State is left unchanged.
                val updatedSkinTest = when (skinTestPhase) {
                    SkinTestPhaseType.SKIN_TEST_COUNTDOWN_RUNNING -> skinTest.copy(isStartVisible = true)

                    SkinTestPhaseType.SKIN_TEST_WAITING_FOR_RESULT_AFTER_SHORT_COUNTDOWN,
                    SkinTestPhaseType.SKIN_TEST_WAITING_FOR_RESULT_AFTER_LONG_COUNTDOWN -> skinTest.copy(
                        isRetryVisible = true
                    )

                    SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_REPEAT -> skinTest.copy(isRednessVisible = true)
                    SkinTestPhaseType.SKIN_TEST_DONE_CONTACT_SUPPORT -> skinTest.copy(isDoneVisible = true)
                    else -> null
                }

                updatedSkinTest?.let {
                    updateState { state ->
                        state.copy(listContent = state.listContent.copy(skinTestSection = it))
                    }
                }
            }

            // Hides the retry card only. Nothing is written to settings.
            SkinTestShare -> {
                updateState { state ->
                    state.copy(
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(isRetryVisible = false)
                        )
                    )
                }
            }

            SkinTestRetry -> {
                // Stores a NONE result, then hides the retry card once the write has finished.
                updateSkinTestData({ skinTestData ->
                    skinTestData?.withResult(SkinTestResult.NONE)
                }) { _ ->
                    updateState { state ->
                        state.copy(
                            listContent = state.listContent.copy(
                                skinTestSection = state.listContent.skinTestSection.copy(isRetryVisible = false)
                            )
                        )
                    }
                }
            }

            SkinTestRedness -> {
                // Stores REDNESS through updateSkinTestData. The callback gets the list read
                // before the write, so it applies withResult(REDNESS) again to work out the new
                // phase locally.
                updateSkinTestData({ skinTestData ->
                    skinTestData?.withResult(SkinTestResult.REDNESS)
                }) { skinTestData ->
                    val numberOfTests = skinTestData?.size ?: 0
                    // Only the first stored entry decides canResumeFromSettings. A null or empty
                    // list gives false.
                    val canResumeFromSettings = skinTestData?.firstOrNull()?.isNormalOrSensitive()
                        ?: false
                    val updatedSkinTestData =
                        skinTestData.withResult(SkinTestResult.REDNESS)
                    val updatedSkinTestPhase = updatedSkinTestData?.getPhase()
                    // Redness is visible only when there was at least one test and the new phase
                    // is REDNESS_WITH_REPEAT. Done is visible only when the first entry is not
                    // normal or sensitive and the phase is DONE_CONTACT_SUPPORT. For example, if
                    // the first entry is normal or sensitive, Done stays hidden even in
                    // DONE_CONTACT_SUPPORT.
                    updateState { state ->
                        state.copy(
                            listContent = state.listContent.copy(
                                skinTestSection = state.listContent.skinTestSection.copy(
                                    isRetryVisible = false,
                                    isRednessVisible = numberOfTests > 0 &&
                                        updatedSkinTestPhase == SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_REPEAT,
                                    isDoneVisible = !canResumeFromSettings &&
                                        updatedSkinTestPhase == SkinTestPhaseType.SKIN_TEST_DONE_CONTACT_SUPPORT,
                                )
                            )
                        )
                    }
                }
            }

            SkinTestContactSupport -> {
                updateState { state ->
                    state.copy(
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(isDoneVisible = false)
                        )
                    )
                }
            }

            SkinTestStart -> {
                updateState { state ->
                    state.copy(
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(isStartVisible = false)
                        )
                    )
                }
                // currentState is read after the update above, which changed only isStartVisible.
                // The suggestion is the level after the section's current energyLevel.
                sendCommand(
                    HomeEffect.Effect.ShowEnergyLevelSuggestion(
                        currentState.listContent.skinTestSection.energyLevel.nextEnergyLevel
                    )
                )
            }

            // Hides the start card without sending an energy-level suggestion, unlike
            // SkinTestStart.
            SkinTestDismissCountdown -> {
                updateState { state ->
                    state.copy(
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(isStartVisible = false)
                        )
                    )
                }
            }

            // Hides the redness card. Stored settings are not changed.
            SkinTestCancel -> {
                updateState { state ->
                    state.copy(
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(isRednessVisible = false)
                        )
                    )
                }
            }

            // Both events hide the done card the same way, with no settings write.
            SkinTestClose, SkinTestDone -> {
                updateState { state ->
                    state.copy(
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(isDoneVisible = false)
                        )
                    )
                }
            }
        }
    }

    // Runs for the view model's lifetime. requestedDate is the selectedDay at launch, and later
    // date selections do not restart this query. collectLatest drops unfinished work on an older
    // emission when a new map arrives.
    fun processAllSessions() {
        launchOnIO {
            getTreatmentSessionsForSpecificDateUseCase.execute(
                GetTreatmentSessionsForSpecificDateUseCase.Params(
                    sessionStatusList = sessionStatuses,
                    sessionDateType = SessionDateType.NONE,
                    requestedDate = currentState.calendarContent.selectedDay,
                    shouldEnhanceSessionsWithStartRange = false,
                )
            ).collectLatest { treatmentPlanSessionPairs ->
                val treatmentPlanStatuses = treatmentPlanSessionPairs.values.toList()
                    .flatten()
                    .groupBy {
                        // Sessions from all plans are grouped by this millisecond key. For
                        // example, two sessions whose start times give the same key, from plans A
                        // and B, become one entry holding A's and B's statuses.
                        it.first.sessionStartTime.toDate().time
                    }
                    .mapValues { entry ->
                        entry.value.map {
                            it.second.treatmentPlan.treatmentPlanStatus
                        }
                    }
                updateState { state ->
                    val calendarState = state.calendarContent.copy(
                        indicatedDays = treatmentPlanStatuses
                    )
                    // hasAnySessions checks map entries, not sessions. A map with an entry whose
                    // list is empty still counts as having sessions.
                    state.copy(
                        calendarContent = calendarState,
                        listContent = state.listContent.copy(hasAnySessions = treatmentPlanSessionPairs.isNotEmpty())
                    )
                }
            }
        }
    }

    // Returns the collecting job so handleOtaEvent can cancel it. A false emission does nothing,
    // and dialog flags set by an earlier true emission stay as they were.
    fun processOtaUpdate(): Job = launchOnIO {
        isOtaUpdateAvailableUseCase.executeNoParams().collectLatest { isOtaUpdateAvailable ->
            if (isOtaUpdateAvailable) {
                // A null device model gives NON_CONNECTED. The category is stored only together
                // with the dialog flags below.
                val deviceCategory = getSelectedDeviceModelUseCase.executeNoParams().first()?.category ?: DeviceCategory.NON_CONNECTED
                val bleConnectionState = getBluetoothConnectionStateAsFlowUseCase.executeNoParams().first()
                val canShowDialogAboutUpdateReady = canOtaShowDialogAboutUpdateReadyFlow.first()
                // Both the connection state and the dialog gate are read once per availability
                // emission. If either is not satisfied, that emission is ignored even if they
                // change later.
                if (bleConnectionState == BleConnectionState.Ready.Connected && canShowDialogAboutUpdateReady) {
                    // True only for a Result.Success whose data is OtaUpdateStatus.Success. Any
                    // failure or other status shows the update-available dialog instead, so
                    // exactly one of the two dialog flags becomes true.
                    val didOtaUpdateInBackground =
                        (wasOtaUpdateSuccessfulUseCase.executeNoParams() as? Result.Success)?.data == OtaUpdateStatus.Success
                    updateState { state ->
                        state.copy(
                            shouldShowOtaAvailableDialog = !didOtaUpdateInBackground,
                            shouldShowOtaDoneInBackgroundDialog = didOtaUpdateInBackground,
                            deviceCategory = deviceCategory,
                        )
                    }
                }
            }
        }
    }

    // Routes by HomeEvent subtype. Each subtype has its own handler, and this function adds no
    // logic of its own.
    fun dispatchEvent(event: HomeEvent) {
        when (event) {
            is OtaEvent -> handleOtaEvent(event)
            is MainContentEvent -> onMainContentEvent(event)
            is SkinTestResultEvent -> onSkinTestResultContentEvent(event)
        }
    }

    fun processSkippedSessions() {
        launchOnIO {
            // Detection runs only while the config holder allows it. Returning early leaves the
            // flag untouched.
            if (!standaloneTreatmentConfigHelper.isSkipDetectionAllowed) {
                return@launchOnIO
            }

            val skippedSessions = detectSkippedSessionsUseCase.executeNoParams()
            // Dialog content is set only for a non-empty result. An empty result leaves any
            // earlier content in place.
            if (skippedSessions.isNotEmpty()) {
                updateState { state ->
                    state.copy(skippedSessionsDialogContent = SkippedSessionsDialogContent(skippedSessions))
                }
            }

            // The flag is turned off after any detection that returns normally, even when nothing
            // was skipped. Detection therefore runs at most once until something re-enables it.
            standaloneTreatmentConfigHelper.setSkipDetectionAllowed(false)
        }
    }

    fun processUserSettings() {
        launchOnIO {
            // Each settings emission replaces the name, gender, tutorial flag and skin test data
            // in State. A null gender becomes Gender.defaultValue, and a null tutorial flag
            // becomes false.
            getUserSettingsUseCase.executeNoParams().collectLatest { userData ->
                val isTutorialDisplayed = userData.shouldDisplayTutorial == true
                val skinTestData = userData.skinTestData
                updateState { state ->
                    state.copy(
                        firstname = userData.givenName,
                        gender = userData.gender ?: Gender.defaultValue,
                        shouldDisplayTutorial = isTutorialDisplayed,
                        listContent = state.listContent.copy(
                            skinTestSection = state.listContent.skinTestSection.copy(
                                skinTestData = skinTestData,
                            )
                        )
                    )
                }
                // The countdown is restarted on every emission with data. When data becomes null
                // the previous timer is not cancelled and keeps updating remainingTime.
                if (skinTestData != null) {
                    skinTestData.runCountdown()
                }
            }
        }
    }

    // Member extension so it can reach countdownTimer and updateState. Cancelling first keeps at
    // most one timer. Each callback from startCountdownTimer writes the remaining time into the
    // skin test section.
    fun List<SkinTestData>.runCountdown() {
        countdownTimer?.cancel()
        countdownTimer = startCountdownTimer { remainingTime ->
            updateState { state ->
                state.copy(
                    listContent = state.listContent.copy(
                        skinTestSection = state.listContent.skinTestSection.copy(remainingTime = remainingTime)
                    )
                )
            }
        }
    }

    // Called synchronously from init. If a SKIN_TEST_COUNTDOWN notification is still active, it is
    // cancelled and the retry card is shown. With no such notification, State is unchanged.
    fun showSkinTestCountdownFinishedDialog(context: Context) {
        val notificationManager = context.getNotificationManager()
        // activeNotifications lists the notifications this app has posted that are still showing.
        // Matching is by id only.
        val skinTestNotification = notificationManager.activeNotifications.find {
            it.id == NotificationType.SKIN_TEST_COUNTDOWN.notificationId
        }
        if (skinTestNotification != null) {
            notificationManager.cancel(skinTestNotification.id)
            updateState { state ->
                state.copy(
                    listContent = state.listContent.copy(
                        skinTestSection = state.listContent.skinTestSection.copy(isRetryVisible = true)
                    )
                )
            }
        }
    }

    // Single writer of isTermsOfUseDialogVisible, used by the version check and by both
    // terms-of-use events.
    fun showTermsOfUseDialog(isVisible: Boolean) {
        updateState { state ->
            state.copy(isTermsOfUseDialogVisible = isVisible)
        }
    }

    // Reads one settings snapshot, applies the transform to its skin test list and writes the
    // whole settings object back. onFinish runs after execute returns and receives the list as it
    // was before the transform, not the stored result.
    fun updateSkinTestData(
        updateSkinTestData: (List<SkinTestData>?) -> List<SkinTestData>?,
        onFinish: (List<SkinTestData>?) -> Unit,
    ) {
        launchOnIO {
            val settings = getUserSettingsUseCase.executeNoParams().first()
            val updatedSettings = settings.copy(
                skinTestData = updateSkinTestData(settings.skinTestData)
            )
            val params = UpdateUserSettingsUseCase.UpdateUserSettingsParams(
                userSettings = updatedSettings
            )
            setUserSettingsUseCase.execute(params)
            onFinish(settings.skinTestData)
        }
    }

    // java.util.Timer runs on its own thread, outside any coroutine scope, so it is cancelled here
    // before the base class clears.
    override fun onCleared() {
        countdownTimer?.cancel()
        super.onCleared()
    }

    // Only HomeEvent is handled here. Any other CoreBase goes to the base class.
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is HomeEvent -> dispatchEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    // One-shot commands sent through sendCommand, separate from State, so they are not replayed as
    // part of the observed state.
    sealed class HomeEffect : CoreCallback {
        sealed class Effect : HomeEffect() {
            object NavigateBack : Effect()
            object DismissDialog : Effect()
            object OpenDetails : Effect()
            /**
             * Carries the level that follows the skin test section's current energyLevel, as
             * computed in SkinTestStart.
             */
            class ShowEnergyLevelSuggestion(val suggestedEnergyLevel: EnergyLevel) : Effect()
            object Refresh : Effect()
        }
    }

    // Pairs each plan with its skip detection result from DetectSkippedSessionsUseCase. It is set
    // only when that result is non-empty.
    data class SkippedSessionsDialogContent(val list: List<Pair<FullTreatmentPlan, SkipSessionDetection>>)

    // Single observed screen state. Every change goes through updateState with copy, so nested
    // sections are replaced, not mutated. deviceCategory is written only alongside the OTA dialog
    // flags.
    data class State(
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        // Representing users information.
        val firstname: String? = null,
        val gender: Gender = Gender.defaultValue,
        val shouldDisplayTutorial: Boolean = false,
        val calendarContent: CalendarContent = CalendarContent(),
        // state of the calendar list.
        val listContent: CalendarState = CalendarState(),
        val shouldShowOtaAvailableDialog: Boolean = false,
        val shouldShowOtaDoneInBackgroundDialog: Boolean = false,
        val skippedSessionsDialogContent: SkippedSessionsDialogContent? = null,
        val isTermsOfUseDialogVisible: Boolean = false,
        val isTreatmentPlanCreationAvailable: Boolean = false,
        val deviceCategory: DeviceCategory = DeviceCategory.NON_CONNECTED,
        val contactUsUrl: String? = null,
    ) : CoreObserver
}
