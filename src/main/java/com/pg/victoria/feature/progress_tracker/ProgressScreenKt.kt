/*
 * Renders the treatment progress screen from a ProgressViewModel and turns user actions back into
 * ProgressEvent values. The internal ProgressScreen collects the view state and one-shot commands:
 * commands become navigation calls, and the state is handed to a private overload that takes only
 * plain callbacks. That overload builds the scaffold, the phase tab bar, the plan list or an
 * empty-state message, the phase info banner and three dialogs. Each dialog is shown only while a
 * flag in the state says so. The view model holds all screen state; the composables remember only
 * list scroll state and a derived flag. getInfoMessageContent is a separate helper that picks a
 * motivation text and icon from session counts.
 */
package com.pg.victoria.feature.progress_tracker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommand
import com.pg.victoria.common.extensions.collectViewState
import com.pg.victoria.common.extensions.model.deleteProgressSubtitleResId
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.progress_tracker.components.UpdatedPlanPhaseDialog
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.isNegative
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ButtonTotalGroup
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.SubtitleText
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.components.TopAppBarWithContent
import com.pg.victoria.ui.common.components.dialogs.showTwoButtonAlertDialog
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.InfoMessageNoTreatments
import com.pg.victoria.ui.theme.Dimens.size24e as blockSpacing
import com.pg.victoria.ui.theme.Dimens.dialogCornerRadius
import com.pg.victoria.ui.theme.Dimens.size24e as dialogHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.size72 as dialogIconHeight
import com.pg.victoria.ui.theme.Dimens.size40 as fadeGradientHeight
import com.pg.victoria.ui.theme.Dimens.size12f as listItemSpacing
import com.pg.victoria.ui.theme.Dimens.size8b as placeholderSpacing
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding as screenHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.pg.victoria.ui.theme.Dimens.size8 as textSpacing
import kotlin.Pair

/**
 * Stateful entry point: it adapts the view model to the stateless overload below, so the layout
 * can be previewed or tested with a plain State and lambdas.
 */
@Composable
internal fun ProgressScreen(
    viewModel: ProgressViewModel,
    navToAddSessionsPlan: () -> Unit,
    navToAreaDetails: (Gender, BodyPart, TreatmentPhase, List<SessionData>) -> Unit,
) {
    // Navigation
    val command = viewModel.collectCommand()
    // Keyed on the command, so the block runs again only when a new command value arrives, and
    // navigation fires once per command rather than on every recomposition.
    LaunchedEffect(command) {
        if (command != null) {
            when (val navCommand = command) {
                // A DismissDialog command leads to the add-sessions-plan screen;
                // ShowSessionProgress carries everything the area-details screen needs, so nothing
                // is read back from the state here.
                ProgressViewModel.ViewAction.DialogAction.DismissDialog -> navToAddSessionsPlan()
                is ProgressViewModel.ViewAction.DialogAction.ShowSessionProgress -> navToAreaDetails(
                    navCommand.gender,
                    navCommand.bodyPart,
                    navCommand.treatmentPhase,
                    navCommand.completedSessions
                )
                null -> Unit
            }
        }
    }

    // Each callback forwards one fixed ProgressEvent to the view model and keeps no local state;
    // what an event does is decided only by the view model.
    ProgressScreen(
        viewState = viewModel.collectViewState(),
        onTabBarClicked = { index: Int ->
            viewModel.sendEvent(ProgressEvent.SelectIndex(index))
        },
        onQuestionMarkClicked = {
            viewModel.sendEvent(ProgressEvent.Confirm)
        },
        onSessionDialogDoneClicked = {
            viewModel.sendEvent(ProgressEvent.Cancel)
        },
        onAddSessionsPlanClicked = {
            viewModel.sendEvent(ProgressEvent.Dismiss)
        },
        onTreatmentPlanItemClicked = { plan: FullTreatmentPlan ->
            viewModel.sendEvent(ProgressEvent.SelectPlan(plan))
        },
        onDialogConfirmDeletePlanClicked = {
            viewModel.sendEvent(ProgressEvent.Back)
        },
        onDialogNotNowClicked = {
            viewModel.sendEvent(ProgressEvent.Refresh)
        },
        onDeletePlanClicked = { plan: FullTreatmentPlan ->
            viewModel.sendEvent(ProgressEvent.DeletePlan(plan))
        },
        onUpdatePlanDialogContinueClicked = {
            viewModel.sendEvent(ProgressEvent.Retry)
        }
    )
}

/**
 * Stateless layout: every visible element and dialog is derived from viewState, and every
 * interaction leaves through one of the callbacks.
 */
@Composable
private fun ProgressScreen(
    viewState: ProgressViewModel.State,
    onTabBarClicked: (Int) -> Unit,
    onQuestionMarkClicked: () -> Unit,
    onSessionDialogDoneClicked: () -> Unit,
    onAddSessionsPlanClicked: () -> Unit,
    onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
    onDialogConfirmDeletePlanClicked: () -> Unit,
    onDialogNotNowClicked: () -> Unit,
    onDeletePlanClicked: (FullTreatmentPlan) -> Unit,
    onUpdatePlanDialogContinueClicked: () -> Unit
) {
    // With no plans, the top bar is pushed down by a sectionSpacing spacer and has no actions;
    // otherwise it is padded horizontally and shows only the question-mark button that opens the
    // session progress explanation.
    Scaffold(
        topBar = {
            if (viewState.isPlanListEmpty) {
                Column {
                    Spacer(modifier = Modifier.height(sectionSpacing))
                    TopAppBarWithContent(
                        navigationIcon = `ComposableSingletons$ProgressScreenKt`.emptyContent,
                        startContent = `ComposableSingletons$ProgressScreenKt`.titleContent
                    )
                }
            } else {
                TopAppBarWithContent(
                    modifier = Modifier.padding(horizontal = screenHorizontalPadding),
                    navigationIcon = {},
                    actions = {
                        QuestionMarkButton(onQuestionMarkClicked)
                    }
                )
            }
        },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Column {
            // weight(1f) lets the list take all height left over after the info banner, which
            // keeps its natural height below it; the scaffold padding applies to this box only.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(contentPadding)
            ) {
                // The bottom fade drawn after the content overlaps the list's last
                // fadeGradientHeight of space; TreatmentPlanList adds the same bottom padding so
                // its last item can scroll clear of it.
                ProgressScreenContent(
                    viewState = viewState,
                    onAddSessionsPlanClicked = onAddSessionsPlanClicked,
                    onTabBarClicked = onTabBarClicked,
                    onTreatmentPlanItemClicked = onTreatmentPlanItemClicked,
                    onDeletePlanClicked = onDeletePlanClicked
                )
                // fade gradient above the bottom of the list
                FadeGradientVertical(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    height = fadeGradientHeight,
                    bottomColor = MaterialTheme.colors.background
                )
            }
            // The banner appears only while a phase filter is set; STARTUP and MAINTENANCE get
            // their own texts and any other phase gets R.string.common_empty.
            viewState.treatmentPhase?.let { phase ->
                Column {
                    InfoMessage(
                        modifier = Modifier.fillMaxWidth(),
                        text = c.a(
                            when (phase) {
                                TreatmentPhase.STARTUP -> R.string.progress_screen_info_message_weekly
                                TreatmentPhase.MAINTENANCE -> R.string.progress_screen_info_message_monthly
                                else -> R.string.common_empty
                            }
                        )
                    )
                }
            }
        }
        // This dialog sits inside the scaffold content, while the delete and update dialogs below
        // are drawn after the scaffold; all three depend on state flags alone.
        if (viewState.showSessionProgressDialog) {
            SessionProgressDialog(onSessionDialogDoneClicked)
        }
    }
    // dialog delete plan
    if (viewState.isDeletePlanDialogVisible) {
        // The message falls back to R.string.common_empty when no plan is selected for deletion or
        // that plan has no body part, so the dialog can still be drawn.
        showTwoButtonAlertDialog(
            title = c.a(R.string.progress_dialog_delete_title),
            message = c.a(viewState.planToDelete?.treatmentPlan?.bodyPart?.deleteProgressSubtitleResId ?: R.string.common_empty),
            iconRes = R.drawable.ic_trashcan,
            buttonText = c.a(R.string.action_delete),
            buttonSecondaryText = c.a(R.string.action_not_now),
            onConfirmButtonClicked = onDialogConfirmDeletePlanClicked,
            onSecondaryButtonClicked = onDialogNotNowClicked
        )
    }

    // dialog update plan
    ProgressUpdatedPlanPhaseDialog(
        dialogContent = viewState.updatePlanPhaseDialogContent,
        onContinueClicked = onUpdatePlanDialogContinueClicked
    )
}

/**
 * Stacks the tab bar over either the filtered plan list or an empty-state message that fills the
 * remaining space.
 */
@Composable
private fun ProgressScreenContent(
    viewState: ProgressViewModel.State,
    onAddSessionsPlanClicked: () -> Unit,
    onTabBarClicked: (Int) -> Unit,
    onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
    onDeletePlanClicked: (FullTreatmentPlan) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // tab bar
        if (!viewState.isPlanListEmpty) {
            // Tab indexes are positional: 0 is all plans, 1 startup, 2 maintenance. The tapped
            // index is sent unchanged, and currentIndex from the state marks the selection.
            ButtonTotalGroup(
                modifier = Modifier
                    .padding(horizontal = screenHorizontalPadding)
                    .padding(bottom = sectionSpacing)
                    .fillMaxWidth(),
                items = listOf(
                    c.a(R.string.common_all),
                    c.a(R.string.treatment_phase_startup),
                    c.a(R.string.treatment_phase_maintenance)
                ),
                selectedItem = viewState.currentIndex,
                newSelectedItem = { index: Int -> onTabBarClicked(index) }
            )
        }
        // plans list or no plans text
        val plans = viewState.filteredPlans
        // Two empty cases differ: when the current filter leaves no plans but a phase is selected,
        // the phase-specific message shows; when treatmentPhase is null, the elvis branch shows
        // the no-treatments box instead. InfoMessageEmptyList returns Unit, so the let never
        // yields null and the elvis runs only for a null phase.
        if (plans.isNotEmpty()) {
            // The update reason and body part of the pending update dialog are passed to every
            // item along with the device category.
            TreatmentPlanList(
                plans = plans,
                planUpdateReason = viewState.updatePlanPhaseDialogContent.updateReason,
                bodyPart = viewState.updatePlanPhaseDialogContent.bodyPart,
                onTreatmentPlanItemClicked = onTreatmentPlanItemClicked,
                onDeletePlanClicked = onDeletePlanClicked,
                deviceCategory = viewState.deviceCategory
            )
        } else {
            // info message empty list
            viewState.treatmentPhase?.let {
                InfoMessageEmptyList(treatmentPhase = it)
            }
            // no treatments message box
            ?: InfoMessageNoTreatments(
                message = c.a(R.string.progress_screen_info_no_treatments),
                onAddSessionsPlanClicked = onAddSessionsPlanClicked
            )
        }
    }
}

/**
 * Lays the plans out in a lazy column and shows a thin gradient strip while more items lie below
 * the visible ones.
 */
@Suppress("LongParameterList")
@Composable
private fun TreatmentPlanList(
    plans: List<FullTreatmentPlan>,
    planUpdateReason: TreatmentPlanUpdateReason?,
    bodyPart: BodyPart?,
    onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
    onDeletePlanClicked: (FullTreatmentPlan) -> Unit,
    deviceCategory: DeviceCategory?
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The scroll state is remembered here so showShadow can read the layout of the same list.
        val listState: LazyListState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                bottom = fadeGradientHeight
            ),
            verticalArrangement = Arrangement.spacedBy(listItemSpacing)
        ) {
            // Items are created by count without keys, so they are identified by position. Each
            // item gets the whole list plus its index, not just its own plan.
            items(count = plans.size) { index ->
                TreatmentPlanListItem(
                    plans = plans,
                    index = index,
                    planUpdateReason = planUpdateReason,
                    bodyPart = bodyPart,
                    deviceCategory = deviceCategory,
                    onTreatmentPlanItemClicked = onTreatmentPlanItemClicked,
                    onDeletePlanClicked = onDeletePlanClicked
                )
            }
        }
        // fade gradient
        val showShadow by remember {
            // derivedStateOf recomputes only when the layout info changes. Example: 10 items with
            // item 5 last visible gives 5 < 9, so the strip shows; once item 9 is visible, 9 < 9
            // is false and it hides. An empty list gives 0 < -1, false.
            derivedStateOf {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) <
                        listState.layoutInfo.totalItemsCount - 1
            }
        }
        // The strip has no alignment modifier, so it takes the Box's default top-start position
        // and fades in and out with the default AnimatedVisibility transitions.
        AnimatedVisibility(
            visible = showShadow
        ) {
            FadeGradientVertical(
                modifier = Modifier.fillMaxWidth(),
                height = 4.dp,
                topColor = MaterialTheme.colors.onBackground.copy(alpha = 0.1f)
            )
        }
    }
}

/**
 * Empty-state view for a phase filter that matches no plans: three placeholder images followed by
 * a subtitle and a centered explanation.
 */
@Composable
internal fun InfoMessageEmptyList(
    treatmentPhase: TreatmentPhase
) {
    // The phase title is resolved once and reused in the subtitle and, lowercased, inside the body
    // sentence.
    val sessions = c.a(treatmentPhase.getTitleRes())
    // Vertical bias -0.25 puts the content above center: its offset is (1 + bias) / 2 of the free
    // space, so 800 dp of free height gives 300 dp above and 500 dp below.
    Box(
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .fillMaxSize(),
        contentAlignment = BiasAlignment(horizontalBias = 0f, verticalBias = -0.25f)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 0..2 is inclusive, so exactly three placeholder images are drawn.
            for (i in 0..2) {
                Image(
                    painter = painterResource(R.drawable.item_list_placeholder),
                    contentDescription = null,
                    modifier = Modifier.padding(bottom = placeholderSpacing)
                )
            }
            Spacer(Modifier.height(blockSpacing))
            SubtitleText(c.b(R.string.common_suffix_sessions, sessions))
            Spacer(Modifier.height(textSpacing))
            BodyText(
                text = c.b(R.string.progress_screen_info_empty_list, sessions.lowercase()),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Shows the updated-plan dialog only when it is visible, its reason passes isNegative() and both
 * gender and body part are present; otherwise nothing is composed and no analytics event is sent.
 */
@Composable
private fun ProgressUpdatedPlanPhaseDialog(
    dialogContent: ProgressViewModel.UpdatePlanPhaseDialogContent,
    onContinueClicked: () -> Unit
) {
    with(dialogContent) {
        if (isVisible && updateReason.isNegative() &&
            gender != null &&
            bodyPart != null
        ) {
            // Keyed on the reason, the analytics event is sent once when the dialog enters
            // composition and again only if the reason changes or the dialog leaves and returns.
            LaunchedEffect(updateReason) {
                AnalyticsUtils.trackUIAnalyticsEvent(
                    UIAnalyticsEvent.DecidedToReschedule(
                        UIAnalyticsEvent.EventPrefix.Hmm,
                        bodyPart
                    )
                )
            }

            UpdatedPlanPhaseDialog(
                gender = gender,
                bodyPart = bodyPart,
                updateReason = updateReason!!,
                onContinueClicked = onContinueClicked
            )
        }
    }
}

/**
 * The empty onDismissRequest and the disabled back-press and outside-click dismissal mean only the
 * Done button can end this dialog. It closes only when the state flag is cleared after that
 * callback.
 */
@Composable
private fun SessionProgressDialog(onDoneClicked: () -> Unit) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        SessionProgressDialogContent(onDoneClicked)
    }
}

/**
 * Explains both phases, startup then maintenance, each as a bold title ending in a colon followed
 * by its info text, with a centered Done button at the bottom.
 */
@Composable
internal fun SessionProgressDialogContent(onDoneClicked: () -> Unit) {
    val startupSessions = c.a(TreatmentPhase.STARTUP.getTitleRes())
    val maintenanceSessions = c.a(TreatmentPhase.MAINTENANCE.getTitleRes())
    // clip comes before background so the surface color stays inside the rounded corners, and
    // padding last so it insets only the content.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dialogCornerRadius))
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = dialogHorizontalPadding, vertical = blockSpacing)
    ) {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(dialogIconHeight),
            painter = painterResource(R.drawable.ic_question_mark_circle),
            contentDescription = null
        )

        Spacer(Modifier.height(sectionSpacing))

        TitleText(
            c.a(R.string.progress_dialog_title),
            Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(sectionSpacing))

        // startup
        TextNormal(
            text = "${c.b(R.string.common_suffix_sessions, startupSessions)}:",
            isBold = true
        )
        TextNormal(text = c.a(R.string.progress_dialog_info_weekly))
        Spacer(Modifier.height(sectionSpacing))

        // maintenance
        TextNormal(
            text = "${c.b(R.string.common_suffix_sessions, maintenanceSessions)}:",
            isBold = true
        )
        TextNormal(text = c.a(R.string.progress_dialog_info_monthly))

        Spacer(Modifier.height(blockSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            buttonPrimary(
                text = c.a(R.string.action_done),
                onClick = onDoneClicked
            )
        }
    }
}

/**
 * Branches are checked in order and the first match wins, returning a text with a drawable
 * resource id, or null when none applies.
 */
@Composable
internal fun getInfoMessageContent(
    isOrderToClean: Boolean,
    completedSessions: Int,
    finishedAfterMonth: Int,
    phase: TreatmentPhase,
    isTreatmentPlanEdited: Boolean
): Pair<String, Int>? = when {
    // A clean order outranks every session count and shows the information icon.
    isOrderToClean -> Pair(
        c.a(R.string.progress_screen_motivation_update),
        R.drawable.ic_information
    )

    completedSessions == 0 -> Pair(
        c.a(R.string.progress_screen_motivation_start),
        R.drawable.ic_star
    )

    completedSessions == 1 -> Pair(
        c.a(R.string.progress_screen_motivation_first),
        R.drawable.ic_star
    )

    // Because this branch comes first, a plan whose finishedAfterMonth is 4 shows the
    // fourth-session text at four completed sessions, never the last-session one; likewise 0 or 1
    // take the earlier branches.
    completedSessions == 4 -> Pair(
        c.a(R.string.progress_screen_motivation_fourth),
        R.drawable.ic_star
    )

    // Reached only for counts other than 0, 1 and 4; for example 6 completed of 6 gives the
    // last-session text with the celebration icon.
    completedSessions == finishedAfterMonth -> Pair(
        c.a(R.string.progress_screen_motivation_last),
        R.drawable.ic_celebration
    )

    // Applies only when none of the count milestones matched, so an edited startup plan at a
    // milestone count shows the milestone text instead.
    phase == TreatmentPhase.STARTUP && isTreatmentPlanEdited -> Pair(
        c.a(R.string.progress_screen_motivation_weekly_again),
        R.drawable.ic_information
    )

    else -> null
}
