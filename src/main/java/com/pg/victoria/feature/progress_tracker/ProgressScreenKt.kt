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
import com.pg.victoria.common.extensions.model.displayNameRes
import com.pg.victoria.common.extensions.model.labelRes
import com.pg.victoria.common.extensions.sendAction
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
import com.pg.victoria.ui.common.components.Button
import com.pg.victoria.ui.common.components.ButtonToggleGroup
import com.pg.victoria.ui.common.components.FadeGradient
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.ParagraphText
import com.pg.victoria.ui.common.components.SubtitleText
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.components.TitleTopAppBar
import com.pg.victoria.ui.common.components.TopAppBar
import com.pg.victoria.ui.common.components.dialogs.DialogImg
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.InfoMessageNoTreatments
import com.pg.victoria.ui.theme.blockSpacing
import com.pg.victoria.ui.theme.dialogCornerRadius
import com.pg.victoria.ui.theme.dialogHorizontalPadding
import com.pg.victoria.ui.theme.dialogIconHeight
import com.pg.victoria.ui.theme.fadeGradientHeight
import com.pg.victoria.ui.theme.listItemSpacing
import com.pg.victoria.ui.theme.placeholderSpacing
import com.pg.victoria.ui.theme.screenHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.pg.victoria.ui.theme.textSpacing
import kotlin.Pair

/**
 * Entry point bound to the ViewModel. Navigation arrives as one-off commands, and every user
 * action is forwarded as a ProgressAction, so the overload below needs no ViewModel.
 */
@Composable
fun ProgressScreen(
    viewModel: ProgressViewModel,
    navToAddSessionsPlan: () -> Unit,
    navToAreaDetails: (Gender, BodyPart, TreatmentPhase, List<SessionData>) -> Unit,
) {
    // Navigation
    val command = viewModel.collectCommand()
    // Keyed on the command, so the effect reruns only when a new command is emitted, not on every
    // recomposition. A null command does nothing.
    LaunchedEffect(command) {
        if (command != null) {
            when (val navCommand = command as ProgressViewModel.Command) {
                ProgressViewModel.Command.Navigation.AddSessionsPlan -> navToAddSessionsPlan()
                is ProgressViewModel.Command.Navigation.AreaDetails -> navToAreaDetails(
                    navCommand.gender,
                    navCommand.bodyPart,
                    navCommand.treatmentPhase,
                    navCommand.sessions
                )

                else -> {} // only nav commands are used here
            }
        }
    }

    // The stateless overload gets the collected state and only calls these lambdas, which keeps it
    // previewable without a ViewModel.
    ProgressScreen(
        viewState = viewModel.collectViewState(),
        onTabBarClicked = { index: Int ->
            viewModel.sendAction(ProgressAction.TabBarClicked(index))
        },
        onQuestionMarkClicked = {
            viewModel.sendAction(ProgressAction.QuestionMarkClicked)
        },
        onSessionDialogDoneClicked = {
            viewModel.sendAction(ProgressAction.SessionDialogDoneClicked)
        },
        onAddSessionsPlanClicked = {
            viewModel.sendAction(ProgressAction.AddSessionsPlanClicked)
        },
        onTreatmentPlanItemClicked = { plan: FullTreatmentPlan ->
            viewModel.sendAction(ProgressAction.TreatmentPlanItemClicked(plan))
        },
        onDialogConfirmDeletePlanClicked = {
            viewModel.sendAction(ProgressAction.DialogConfirmDeletePlanClicked)
        },
        onDialogNotNowClicked = {
            viewModel.sendAction(ProgressAction.DialogNotNowClicked)
        },
        onDeletePlanClicked = { plan: FullTreatmentPlan ->
            viewModel.sendAction(ProgressAction.DeletePlanClicked(plan))
        },
        onUpdatePlanDialogContinueClicked = {
            viewModel.sendAction(ProgressAction.UpdatePlanDialogContinueClicked)
        }
    )
}

/**
 * Draws the scaffold, the list area and the three dialogs from the view state alone. Every click
 * goes back through the callbacks.
 */
@Composable
private fun ProgressScreen(
    viewState: ProgressViewModel.ViewState,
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
    Scaffold(
        topBar = {
            if (viewState.hasNoPlans) {
                Column {
                    Spacer(modifier = Modifier.height(sectionSpacing))
                    TitleTopAppBar(title = c.a(R.string.progress_screen_title))
                }
            } else {
                // With plans present, the bar holds only the question-mark action that asks for
                // the session info dialog. With no plans, a plain title bar replaces it.
                TopAppBar(
                    modifier = Modifier.padding(horizontal = screenHorizontalPadding),
                    navigationIcon = {},
                    actionIcon = {},
                    actionContent = {
                        IconButton(onClick = { onQuestionMarkClicked() }) {
                            Icon(
                                contentDescription = null,
                                painter = painterResource(R.drawable.ic_question_mark_circle)
                            )
                        }
                    }
                )
            }
        },
        backgroundColor = MaterialTheme.colors.c()
    ) { contentPadding ->
        Column {
            // weight(1f) gives the list all the height the info message leaves, so the message
            // stays pinned at the bottom.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(contentPadding)
            ) {
                ProgressScreenContent(
                    viewState = viewState,
                    onAddSessionsPlanClicked = onAddSessionsPlanClicked,
                    onTabBarClicked = onTabBarClicked,
                    onTreatmentPlanItemClicked = onTreatmentPlanItemClicked,
                    onDeletePlanClicked = onDeletePlanClicked
                )
                // fade gradient above the bottom of the list
                FadeGradient(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    height = fadeGradientHeight,
                    finalColor = MaterialTheme.colors.c()
                )
            }
            // The bottom info message shows only while a phase is selected. A null selectedPhase
            // hides it.
            viewState.selectedPhase?.let { phase ->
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
        // The session dialog sits inside the Scaffold content, while the delete and update dialogs
        // below are drawn after it.
        if (viewState.showSessionDialog) {
            SessionProgressDialog(onSessionDialogDoneClicked)
        }
    }
    // dialog delete plan
    if (viewState.showDeletePlanDialog) {
        DialogImg(
            title = c.a(R.string.progress_dialog_delete_title),
            message = c.a(viewState.planToDelete?.treatmentPlan?.bodyPart?.labelRes() ?: R.string.common_empty),
            drawableId = R.drawable.ic_trashcan,
            buttonPositiveText = c.a(R.string.action_delete),
            buttonNegativeText = c.a(R.string.action_not_now),
            onPositiveButtonClicked = onDialogConfirmDeletePlanClicked,
            onNegativeButtonClicked = onDialogNotNowClicked
        )
    }

    // dialog update plan
    ProgressUpdatedPlanPhaseDialog(
        dialogContent = viewState.updatedPlanDialogContent,
        onContinueClicked = onUpdatePlanDialogContinueClicked
    )
}

@Composable
private fun ProgressScreenContent(
    viewState: ProgressViewModel.ViewState,
    onAddSessionsPlanClicked: () -> Unit,
    onTabBarClicked: (Int) -> Unit,
    onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
    onDeletePlanClicked: (FullTreatmentPlan) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // tab bar
        if (!viewState.hasNoPlans) {
            // The clicked index is the position in this items list (0 all, 1 startup, 2
            // maintenance). Reordering the list changes what each index means to the ViewModel.
            ButtonToggleGroup(
                modifier = Modifier
                    .padding(horizontal = screenHorizontalPadding)
                    .padding(bottom = sectionSpacing)
                    .fillMaxWidth(),
                items = listOf(
                    c.a(R.string.common_all),
                    c.a(R.string.treatment_phase_startup),
                    c.a(R.string.treatment_phase_maintenance)
                ),
                selectedIndex = viewState.selectedTabIndex,
                onItemClicked = { index: Int -> onTabBarClicked(index) }
            )
        }
        // plans list or no plans text
        val plans = viewState.treatmentPlans
        if (plans.isNotEmpty()) {
            TreatmentPlanList(
                plans = plans,
                planUpdateReason = viewState.updatedPlanDialogContent.updateReason,
                bodyPart = viewState.updatedPlanDialogContent.bodyPart,
                onTreatmentPlanItemClicked = onTreatmentPlanItemClicked,
                onDeletePlanClicked = onDeletePlanClicked,
                deviceCategory = viewState.deviceCategory
            )
        } else {
            // info message empty list
            viewState.selectedPhase?.let {
                InfoMessageEmptyList(treatmentPhase = it)
            }
            // no treatments message box
            ?: InfoMessageNoTreatments(
                message = c.a(R.string.progress_screen_info_no_treatments),
                onClick = onAddSessionsPlanClicked
            )
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun TreatmentPlanList(
    plans: List<FullTreatmentPlan>,
    planUpdateReason: TreatmentPlanUpdateReason?,
    bodyPart: BodyPart?,
    onTreatmentPlanItemClicked: (FullTreatmentPlan) -> Unit,
    onDeletePlanClicked: (FullTreatmentPlan) -> Unit,
    deviceCategory: DeviceCategory
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        val listState: LazyListState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                bottom = fadeGradientHeight
            ),
            verticalArrangement = Arrangement.spacedBy(listItemSpacing)
        ) {
            // No keys are given, so per-item state follows the position, not the plan.
            items(count = plans.size) { index ->
                val plan = plans[index]
                TreatmentPhaseItem(
                    plan = plan,
                    planUpdateReason = planUpdateReason,
                    bodyPart = bodyPart,
                    deviceCategory = deviceCategory,
                    onClick = { onTreatmentPlanItemClicked(plan) },
                    onDelete = { onDeletePlanClicked(plan) }
                )
            }
        }
        // fade gradient
        val showShadow by remember {
            // derivedStateOf recomposes only when the boolean changes, not on every scroll frame
            // that changes layoutInfo.
            derivedStateOf {
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) <
                        listState.layoutInfo.totalItemsCount
            }
        }
        // Drawn after the list with no alignment, so the 4.dp shadow sits at the top edge of the
        // list box.
        AnimatedVisibility(
            visible = showShadow
        ) {
            FadeGradient(
                modifier = Modifier.fillMaxWidth(),
                height = 4.dp,
                initialColor = MaterialTheme.colors.j().copy(alpha = 0.1f)
            )
        }
    }
}

@Composable
private fun InfoMessageEmptyList(
    treatmentPhase: TreatmentPhase
) {
    // Resolved once and reused in both texts. The body text gets the lowercased form.
    val sessions = c.a(treatmentPhase.displayNameRes())
    Box(
        modifier = Modifier
            .padding(horizontal = screenHorizontalPadding)
            .fillMaxSize(),
        contentAlignment = BiasAlignment(horizontalBias = 0f, verticalBias = -0.25f)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 0..2 is inclusive, so three placeholder images are drawn.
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

@Composable
private fun ProgressUpdatedPlanPhaseDialog(
    dialogContent: ProgressViewModel.UpdatedPlanDialogContent,
    onContinueClicked: () -> Unit
) {
    with(dialogContent) {
        // All four conditions must hold. The null checks on gender and bodyPart let them be passed
        // below as non-null.
        if (showDialog && updateReason.isNegative() &&
            gender != null &&
            bodyPart != null
        ) {
            // Keyed on updateReason, so the analytics event is logged once when the dialog enters
            // composition and again only if the reason changes.
            LaunchedEffect(updateReason) {
                AnalyticsUtils.logEvent(
                    UIAnalyticsEvent.DecidedToReschedule(
                        UIAnalyticsEvent.EventPrefix.Hmm,
                        bodyPart
                    )
                )
            }

            UpdatedPlanPhaseDialog(
                gender = gender,
                part = bodyPart,
                reason = updateReason!!,
                onDialogContinueClicked = onContinueClicked
            )
        }
    }
}

@Composable
private fun SessionProgressDialog(onDoneClicked: () -> Unit) {
    // Back press and outside taps are disabled and onDismissRequest is empty. Done is the only way
    // out, and the dialog closes only after the ViewModel clears showSessionDialog.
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

@Composable
private fun SessionProgressDialogContent(onDoneClicked: () -> Unit) {
    val startupSessions = c.a(TreatmentPhase.STARTUP.displayNameRes())
    val maintenanceSessions = c.a(TreatmentPhase.MAINTENANCE.displayNameRes())
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dialogCornerRadius))
            .background(MaterialTheme.colors.n())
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
        ParagraphText(
            text = "${c.b(R.string.common_suffix_sessions, startupSessions)}:",
            isBold = true
        )
        ParagraphText(text = c.a(R.string.progress_dialog_info_weekly))
        Spacer(Modifier.height(sectionSpacing))

        // maintenance
        ParagraphText(
            text = "${c.b(R.string.common_suffix_sessions, maintenanceSessions)}:",
            isBold = true
        )
        ParagraphText(text = c.a(R.string.progress_dialog_info_monthly))

        Spacer(Modifier.height(blockSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Button(
                buttonText = c.a(R.string.action_done),
                onClick = onDoneClicked
            )
        }
    }
}

/**
 * Branch order decides the result, and the first match wins. isOrderToClean beats everything. The
 * fixed counts 0, 1 and 4 are checked before finishedAfterMonth, so with finishedAfterMonth = 4
 * and 4 completed sessions the "fourth" message is returned, not "last". Returns null when nothing
 * matches.
 */
@Composable
private fun getInfoMessageContent(
    isOrderToClean: Boolean,
    completedSessions: Int,
    finishedAfterMonth: Int,
    phase: TreatmentPhase,
    isTreatmentPlanEdited: Boolean
): Pair<String, Int>? = when {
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

    completedSessions == 4 -> Pair(
        c.a(R.string.progress_screen_motivation_fourth),
        R.drawable.ic_star
    )

    completedSessions == finishedAfterMonth -> Pair(
        c.a(R.string.progress_screen_motivation_last),
        R.drawable.ic_celebration
    )

    // Reached only when none of the session-count branches matched, for example with 2 completed
    // sessions out of 8.
    phase == TreatmentPhase.STARTUP && isTreatmentPlanEdited -> Pair(
        c.a(R.string.progress_screen_motivation_weekly_again),
        R.drawable.ic_information
    )

    else -> null
}
