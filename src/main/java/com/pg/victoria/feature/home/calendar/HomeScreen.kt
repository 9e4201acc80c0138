/*
 * Binds the home tab to three view models and renders it. The stateful HomeScreen collects the
 * home, session detail and status banner states, turns their commands into navigation or follow-up
 * events, and ties reloads and the OTA update to the lifecycle. The stateless overload draws the
 * scaffold, greeting, calendar content and overlay dialogs from those states alone.
 * HomeSkinTestDialogs picks at most one skin test dialog. Every user action goes back as an event
 * through callbacks rather than changing state here.
 */
package com.pg.victoria.feature.home.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getCountdownType
import com.pg.victoria.common.extensions.model.getLatestData
import com.pg.victoria.common.extensions.model.getPhase
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.common.CountdownType
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.feature.home.calendar.HomeEvent.MainContentEvent
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestDialog
import com.pg.victoria.feature.home.calendar.HomeEvent.SkinTestResultEvent.SkinTestResultAction
import com.pg.victoria.feature.home.components.HomeGreetings
import com.pg.victoria.feature.home.components.HomeMainContent
import com.pg.victoria.feature.home.components.SkinTestResultContactSupportDialog
import com.pg.victoria.feature.home.components.SkinTestResultCountdownFinishedDialog
import com.pg.victoria.feature.home.components.SkinTestResultCountdownRunningDialog
import com.pg.victoria.feature.home.components.SkinTestResultRepeatTestDialog
import com.pg.victoria.feature.ota.OTAUpdateAlertDialog
import com.pg.victoria.feature.ota.OTAUpdateCompleted
import com.pg.victoria.feature.settings.legal.TermsOfUseUpdatedDialog
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailEvent
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.handleCommand
import com.pg.victoria.feature.treatment_skip_reschedule.components.ConfirmSessionSkippedDialog
import com.pg.victoria.feature.treatment_skip_reschedule.components.SessionsRescheduleDialog
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.ui.common.components.ActionButton
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import java.util.UUID
import org.koin.androidx.compose.koinViewModel

/**
 * The home tab: calendar, session lists and the dialogs of the home and session detail view
 * models. Commands of the view models become the navigation callbacks.
 */
@Composable
fun HomeScreen(
    homeViewModel: HomeViewModel,
    sessionDetailViewModel: SessionDetailViewModel,
    navigateToPlan: () -> Unit,
    navigateToHome: () -> Unit,
    navigateToSession: (FullTreatmentPlan, UUID) -> Unit,
    navigateToSkinTest: (EnergyLevel) -> Unit,
    navigateToOtaUpdate: () -> Unit,
    navigateToDeviceSetup: () -> Unit,
    navigateToObservation: () -> Unit,
    navigateToStM: () -> Unit,
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
) {
    // Collected on each composition; the Refresh branch below reads this captured value, while the
    // resume handler reads currentState directly.
    val homeState = homeViewModel.collectViewState()
    // ShowEnergyLevelSuggestion leaves the tab for the skin test with the suggested level.
    // OpenDetails and Refresh loop back into the same view model as events.
    LaunchedCommand(viewModel = homeViewModel) { command ->
        when (command) {
            is HomeViewModel.HomeEffect.Effect.ShowEnergyLevelSuggestion -> navigateToSkinTest(command.suggestedEnergyLevel)
            HomeViewModel.HomeEffect.Effect.OpenDetails -> homeViewModel.sendEvent(HomeEvent.SkinTestResultEvent.SkinTestResultLoaded)
            // Refresh reuses the DateSelected event with the day already selected, so the calendar
            // stays on the same date.
            HomeViewModel.HomeEffect.Effect.Refresh ->
                homeViewModel.sendEvent(MainContentEvent.DateSelected(homeState.calendarContent.selectedDay))
            else -> Unit
        }
    }
    // Session detail commands are mapped by the shared handleCommand, which receives only
    // navigateToSession.
    LaunchedCommand(viewModel = sessionDetailViewModel) { command -> handleCommand(command, navigateToSession) }
    // ConnectionEvent leads to the observation screen and ChangeEmailRouteHolder leads to device
    // setup.
    LaunchedCommand(viewModel = statusMessageBannerViewModel) { command ->
        when (command) {
            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ConnectionEvent -> navigateToObservation()
            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> navigateToDeviceSetup()
        }
    }
    // The lists are read again on every resume, so sessions changed elsewhere show at once.
    LifecycleEvent(
        onStart = { sessionDetailViewModel.sendEvent(SessionDetailEvent.ReloadSessionsEvent) },
        onResume = {
            homeViewModel.sendEvent(MainContentEvent.DateSelected(homeViewModel.currentState.calendarContent.selectedDay))
            sessionDetailViewModel.sendEvent(SessionDetailEvent.RefreshEvent)
        },
    )
    // Keyed on the view model, so the OTA update starts when this effect enters composition and is
    // cancelled when it leaves or the view model instance changes. Each start therefore has a
    // matching cancel.
    DisposableEffect(homeViewModel) {
        homeViewModel.sendEvent(HomeEvent.OtaEvent.StartOtaUpdate)
        onDispose { homeViewModel.sendEvent(HomeEvent.OtaEvent.CancelOtaUpdate) }
    }
    // Read during composition because the contact callback runs later, outside a composable scope.
    val uriHandler = LocalUriHandler.current
    // Delegates to the stateless overload; the contact callback opens contactUsUrl only when it is
    // non-null and does nothing otherwise.
    HomeScreen(
        state = homeState,
        statusMessageBannerState = statusMessageBannerViewModel.collectViewState(),
        sessionDetailState = sessionDetailViewModel.collectViewState(),
        onHomeEvent = homeViewModel::sendEvent,
        onSessionDetailEvent = sessionDetailViewModel::sendEvent,
        onStatusMessageEvent = statusMessageBannerViewModel::sendEvent,
        navigateToPlan = navigateToPlan,
        navigateToHome = navigateToHome,
        navigateToOtaUpdate = navigateToOtaUpdate,
        navigateToStM = navigateToStM,
        onContactUsClicked = { homeState.contactUsUrl?.let(uriHandler::openUri) },
    )
}

/**
 * Draws the home tab from the states alone; every action goes back through the callbacks.
 */
@Composable
fun HomeScreen(
    state: HomeViewModel.State,
    statusMessageBannerState: StatusMessageBannerViewModel.State,
    onHomeEvent: (HomeEvent) -> Unit,
    onSessionDetailEvent: (SessionDetailEvent) -> Unit,
    onStatusMessageEvent: (CoreBase) -> Unit,
    navigateToPlan: () -> Unit,
    navigateToHome: () -> Unit,
    navigateToOtaUpdate: () -> Unit,
    navigateToStM: () -> Unit,
    onContactUsClicked: () -> Unit,
    sessionDetailState: SessionDetailViewModel.State = SessionDetailViewModel.State(),
) {
    Scaffold(
        backgroundColor = MaterialTheme.colors.background,
        floatingActionButton = {
            if (state.isTreatmentPlanCreationAvailable) {
                // The create-plan button exists only while isTreatmentPlanCreationAvailable is
                // true.
                ActionButton(contentDescription = stringResource(R.string.home_create_treatment_plan), onClick = navigateToPlan)
            }
        },
    ) { contentPadding ->
        Column(Modifier.padding(contentPadding)) {
            // Banner events go to the status message view model as CoreBase, separately from home
            // events.
            StatusMessageBannerByState(
                wifiState = statusMessageBannerState.wifiState,
                bleState = statusMessageBannerState.bleState,
                onEvent = onStatusMessageEvent,
            )
            // isVisible is fixed to true, so the greeting shows whenever the tab does.
            HomeGreetings(isVisible = true, firstname = state.firstname, horizontalPadding = Dimens.size24e)
            // Selecting a date goes back as DateSelected. Tapping a treatment sends only the
            // session, the first of the pair, to the session detail view model, without its plan.
            HomeMainContent(
                selectedDay = state.calendarContent.selectedDay,
                indicatedDays = state.calendarContent.indicatedDays,
                listContent = state.listContent,
                onSelectedDate = { onHomeEvent(MainContentEvent.DateSelected(it)) },
                onSeeAllTreatments = navigateToHome,
                onTreatmentClicked = { onSessionDetailEvent(SessionDetailEvent.SessionSelectedEvent(it.first)) },
                onOtaUpdateItemClicked = navigateToOtaUpdate,
                onSkinTestItemClicked = { onHomeEvent(MainContentEvent.OpenSkinTest) },
            )
        }
    }
    // Each dialog below checks its own state, so more than one can be requested at the same time;
    // only the skin test dialogs are limited to one.
    HomeSkinTestDialogs(state, onHomeEvent, onContactUsClicked)
    if (state.shouldShowOtaAvailableDialog) {
        OTAUpdateAlertDialog(
            onConfirmButtonClicked = {
                onHomeEvent(MainContentEvent.SkippedSessions.SkippedSessionsShown())
                navigateToOtaUpdate()
            },
            onSecondaryButtonClicked = { onHomeEvent(MainContentEvent.SkippedSessions.SkippedSessionsDismissed()) },
        )
    }
    if (state.shouldShowOtaDoneInBackgroundDialog) {
        OTAUpdateCompleted { onHomeEvent(MainContentEvent.SessionSelection.SessionSelected()) }
    }
    state.skippedSessionsDialogContent?.let {
        showErrorAlertDialog(
            title = stringResource(R.string.reschedule_completion_title_sessions),
            message = stringResource(R.string.reschedule_completion_message_sessions_with_completion),
            iconDrawableRes = R.drawable.ic_calendar,
            confirmButtonTitle = stringResource(R.string.action_okay),
        ) { onHomeEvent(MainContentEvent.TermsOfUseAcceptance.TermsOfUseAccepted) }
    }
    // The link first reports TermsOfUseOpened to the home view model and then navigates; Okay only
    // reports the dismissal.
    if (state.isTermsOfUseDialogVisible) {
        TermsOfUseUpdatedDialog(
            onClickHereClicked = {
                onHomeEvent(MainContentEvent.TermsOfUse.TermsOfUseOpened())
                navigateToStM()
            },
            onOkayClicked = { onHomeEvent(MainContentEvent.TermsOfUse.TermsOfUseDismissed()) },
        )
    }
    // Shown while the session detail state holds this content; closing and confirming report the
    // choice without navigating here.
    sessionDetailState.confirmRescheduleDialogWithSkippedSessionsContent?.let {
        ConfirmSessionSkippedDialog(
            sessionData = it.originalSession,
            onClose = { onSessionDetailEvent(SessionDetailEvent.SessionChangeEvent.SessionChangeDismissed) },
            onConfirm = { onSessionDetailEvent(SessionDetailEvent.SessionChangeEvent.SessionChangeConfirmed) },
        )
    }
    // allFollowingSessionsUpdateRequired comes from rescheduleContent, not from the dialog
    // content, so both parts of the state must be current.
    sessionDetailState.sessionsRescheduledDialogContent?.let {
        SessionsRescheduleDialog(
            rescheduleType = it.rescheduleType,
            allFollowingSessionsUpdateRequired = sessionDetailState.rescheduleContent.shouldUpdateAllFollowingSessions,
            onDoneClicked = { onSessionDetailEvent(SessionDetailEvent.SessionStatusEvent.SessionStatusUpdated) },
        )
    }
}

/**
 * One skin test dialog at a time, picked by the visibility flags HomeViewModel sets from the test
 * phase.
 */
@Composable
private fun HomeSkinTestDialogs(
    state: HomeViewModel.State,
    onHomeEvent: (HomeEvent) -> Unit,
    onContactUsClicked: () -> Unit,
) {
    val skinTest = state.listContent.skinTestSection
    // Falls back to FACE when there is no skin test data or no latest entry, so an icon can always
    // be resolved.
    val testedBodyPartIcon = state.gender.getBodyPartIconRes(
        skinTest.skinTestData?.getLatestData()?.bodyPart ?: BodyPart.FACE
    )
    // The first true flag wins, in the order start, retry, redness, done. If the view model sets
    // several flags, only one dialog shows; none shows when all are false.
    when {
        // A missing countdown type defaults to SHORT, the 24-hour wait.
        skinTest.isStartVisible -> SkinTestResultCountdownRunningDialog(
            countdownType = skinTest.skinTestData?.getCountdownType() ?: CountdownType.SHORT,
            remainingTime = skinTest.remainingTime,
            onDoneClicked = { onHomeEvent(SkinTestDialog.SkinTestDismissCountdown) },
        )

        // A positive answer reports redness, and a negative one asks to retry.
        skinTest.isRetryVisible -> SkinTestResultCountdownFinishedDialog(
            onPositiveResponse = { onHomeEvent(SkinTestResultAction.SkinTestRedness) },
            onNegativeResponse = { onHomeEvent(SkinTestResultAction.SkinTestRetry) },
        )

        // Repeat sends SkinTestCancel and then SkinTestStart, in that order; Skip sends only
        // SkinTestCancel.
        skinTest.isRednessVisible -> SkinTestResultRepeatTestDialog(
            testedBodyPartIcon = testedBodyPartIcon,
            usedEnergyLevelForLastTest = skinTest.energyLevel,
            skinTestPhaseType = skinTest.skinTestData.getPhase(),
            onRepeatTestClicked = {
                onHomeEvent(SkinTestDialog.SkinTestCancel)
                onHomeEvent(SkinTestDialog.SkinTestStart)
            },
            onSkipClicked = { onHomeEvent(SkinTestDialog.SkinTestCancel) },
        )

        // Contact opens the support URL first and then reports the action; Done only reports
        // SkinTestDone.
        skinTest.isDoneVisible -> SkinTestResultContactSupportDialog(
            testedBodyPartIcon = testedBodyPartIcon,
            onContactClicked = {
                onContactUsClicked()
                onHomeEvent(SkinTestResultAction.SkinTestContactSupport)
            },
            onDoneClicked = { onHomeEvent(SkinTestDialog.SkinTestDone) },
        )
    }
}
