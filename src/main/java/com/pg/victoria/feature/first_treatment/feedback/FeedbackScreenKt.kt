/*
 * Builds a Compose feedback screen: a full-screen panel with a body-part icon and Answer and Skip
 * buttons, a modal bottom sheet of two or three rating selectors with a Save button, two
 * confirmation dialogs, and back-press handling. The public FeedbackScreen connects a
 * FeedbackViewModel to the UI. It collects one-off commands (in-app review, navigation) and the
 * screen State, and turns every UI callback into a TreatmentFeedbackState event sent to the view
 * model. The private overload is stateless and is driven only by State and callbacks. Whether the
 * sheet is open is local Compose state; whether each dialog shows comes from the view model's
 * State.
 */
package com.pg.victoria.feature.first_treatment.feedback

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.sydalio.android.c
import com.google.android.play.core.review.ReviewManager
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.model.getBigBodyPartIconRes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.first_treatment.feedback.components.FeedbackSelector
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluationRange
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.ui.common.components.BottomSheetContentWithHandlebar
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ButtonVictoria
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.TextDisplay2
import com.pg.victoria.ui.common.components.TextHeader3
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.dialogs.showTwoButtonAlertDialog
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.backgroundGradient
import com.pg.victoria.ui.theme.badge
import com.pg.victoria.ui.theme.circleGradient
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.textPrimary
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import timber.log.Timber

/**
 * Entry point that ties the view model to the UI. The view model reaches the UI through commands
 * and State, and the UI reaches the view model only through sendEvent. The ReviewManager defaults
 * to the instance injected by Koin, so callers can pass another one.
 */
@Composable
fun FeedbackScreen(
    viewModel: FeedbackViewModel,
    navToProgressScreen: (bodyPart: BodyPart?) -> Unit,
    navToCongratulation: (bodyPart: BodyPart?) -> Unit,
    inAppReviewManager: ReviewManager = koinInject()
) {
    val context = LocalContext.current
    // Commands carry one-off actions such as launching the review flow or navigating. They are
    // kept apart from the render State collected below, so these actions are not repeated when the
    // State changes.
    val command = viewModel.collectCommandAsState()
    // Only three command types are handled here; every other FeedbackEvent falls through to the
    // empty else branch.
    LaunchedCommand(command) { event: FeedbackViewModel.FeedbackEvent ->
        when (event) {
            is FeedbackViewModel.FeedbackEvent.ReviewInfoLoaded -> {
                // Starts the Play in-app review flow with the ReviewInfo the view model prepared.
                // The flow needs an Activity, so the Compose context is cast to one.
                inAppReviewManager.launchReviewFlow(context as Activity, (event).reviewInfo)
                    .addOnCompleteListener {
                        Timber.tag("InAppReview").d("App review given. Continue to the next screen.")

                        // The Play Core completion listener runs whether the review task succeeds
                        // or fails. The view model therefore always gets EmptyState and can move
                        // on even if no review dialog was shown.
                        viewModel.sendEvent(TreatmentFeedbackState.EmptyState)
                    }
            }

            is FeedbackViewModel.FeedbackEvent.ExitEvent.NegativeExit -> {
                navToProgressScreen(event.planBodyPart)
            }

            is FeedbackViewModel.FeedbackEvent.ExitEvent.PositiveExit -> {
                navToCongratulation(event.planBodyPart)
            }

            else -> {
                //nothing to do
            }
        }
    }

    // Drives the whole layout below: the selector contents, gender, body part and both dialog
    // flags. A new State value recomposes the stateless overload.
    val viewState = viewModel.collectStateAsState()

    // Every UI callback is mapped to exactly one TreatmentFeedbackState and sent to the view
    // model. Rating callbacks wrap the chosen UserEvaluationRange, and the other callbacks send
    // fixed states. Changing what a button does means changing this mapping together with how the
    // view model handles that state.
    FeedbackScreen(
        viewState,
        onSkipClicked = {
            viewModel.sendEvent(TreatmentFeedbackState.DefaultState)
        },
        onDialogSkipClicked = {
            viewModel.sendEvent(TreatmentFeedbackState.SkippedState)
        },
        onSelectedComfortItem = {
            viewModel.sendEvent(TreatmentFeedbackState.RangeSelectedState(it))
        },
        onSelectedHandlingItem = {
            viewModel.sendEvent(TreatmentFeedbackState.RangeChangedState(it))
        },
        onSelectedHairRemovalItem = {
            viewModel.sendEvent(TreatmentFeedbackState.RangeConfirmedState(it))
        },
        onSaveClicked = {
            viewModel.sendEvent(TreatmentFeedbackState.ClosedState)
        },
        onBackButtonClicked = {
            viewModel.sendEvent(TreatmentFeedbackState.LoadingState)
        },
        onDialogContinueClicked = {
            viewModel.sendEvent(TreatmentFeedbackState.SuccessState)
        },
        onDialogAnswerSurveyClicked = {
            viewModel.sendEvent(TreatmentFeedbackState.ErrorState)
        }
    )
}

/**
 * Stateless layout. The main content sits under a ModalBottomSheetLayout, the dialogs are drawn on
 * top when their State flags are set, and the back press is intercepted.
 */
@Composable
private fun FeedbackScreen(
    viewState: FeedbackViewModel.State,
    onSkipClicked: () -> Unit,
    onDialogSkipClicked: () -> Unit,
    onSelectedComfortItem: (range: UserEvaluationRange) -> Unit,
    onSelectedHandlingItem: (range: UserEvaluationRange) -> Unit,
    onSelectedHairRemovalItem: (range: UserEvaluationRange) -> Unit,
    onSaveClicked: () -> Unit,
    onBackButtonClicked: () -> Unit,
    onDialogContinueClicked: () -> Unit,
    onDialogAnswerSurveyClicked: () -> Unit
) {
    // skipHalfExpanded makes show() go straight from hidden to fully expanded, so the whole
    // questionnaire is visible at once.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    val scope = rememberCoroutineScope()

    // show() and hide() are suspend functions that animate the sheet. They must run in a coroutine
    // scope tied to this composition, so these lambdas launch them and return at once.
    val openBottomSheet = { scope.launch { modalBottomSheetState.show() } }
    val closeBottomSheet = { scope.launch { modalBottomSheetState.hide() } }

    // The sheet reads its selector contents from the current State, so each selection sent to the
    // view model comes back as a new selectedRange and redraws the selectors.
    ModalBottomSheetLayout(
        sheetContent = {
            FeedbackBottomSheetContent(
                viewState.comfortContent,
                viewState.handlingContent,
                viewState.hairRemovalContent,
                onSelectedComfortItem,
                onSelectedHandlingItem,
                onSelectedHairRemovalItem,
                onSaveClicked = {
                    closeBottomSheet()
                    onSaveClicked()
                })
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = Dimens.size0,
            topEnd = Dimens.size0
        )
    ) {
        // The trailing lambda is the Answer action. It only opens the sheet locally and sends
        // nothing to the view model.
        FeedbackMainContent(viewState.gender, viewState.bodyPart, onSkipClicked) {
            openBottomSheet()
        }
    }

    // Shown while the State flag stays true. The flag belongs to the view model, so the dialog
    // stays until a button sends an event that leads the view model to clear it.
    if (viewState.isBackButtonDialogVisible) {
        showTwoButtonAlertDialog(
            c.a(R.string.treatment_feedback_dialog_back_title),
            c.a(R.string.treatment_feedback_dialog_back_subtitle),
            iconRes = R.drawable.ic_warning_red,
            buttonText = c.a(R.string.treatment_feedback_dialog_continue_survey),
            buttonSecondaryText = c.a(R.string.treatment_feedback_dialog_skip_survey),
            onConfirmButtonClicked = onDialogContinueClicked,
            onSecondaryButtonClicked = onDialogSkipClicked
        )
    }

    // Appears when the view model sets the skip flag. Answering opens the sheet before notifying
    // the view model, so the questionnaire comes up even before the new State arrives. Each button
    // also sends its analytics event.
    if (viewState.isSkipDialogVisible) {
        showTwoButtonAlertDialog(
            c.a(R.string.treatment_feedback_dialog_skip_survey_title),
            c.a(R.string.treatment_feedback_dialog_skip_survey_message),
            iconRes = R.drawable.ic_warning_red,
            buttonText = c.a(R.string.treatment_feedback_dialog_skip_survey_answer),
            buttonSecondaryText = c.a(R.string.treatment_feedback_dialog_skip_survey_skip),
            onConfirmButtonClicked = {
                openBottomSheet()
                onDialogAnswerSurveyClicked()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.AnswerTapped(UIAnalyticsEvent.EventPrefix.Fti))
            },
            onSecondaryButtonClicked = {
                onDialogSkipClicked()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.SkipTapped(UIAnalyticsEvent.EventPrefix.Fti))
            }
        )
    }

    // Overrides the system back press while this composable is shown. Back sends an event to the
    // view model instead of leaving the screen, and the view model decides what follows, for
    // example showing the back dialog.
    BackHandler {
        onBackButtonClicked()
    }
}

/**
 * Scrollable questionnaire. The first two questions always appear, and the third appears only when
 * hairRemovalContent is non-null.
 */
@Composable
private fun FeedbackBottomSheetContent(
    comfortContent: FeedbackViewModel.UserEvaluationContent,
    handlingContent: FeedbackViewModel.UserEvaluationContent,
    hairRemovalContent: FeedbackViewModel.UserEvaluationContent?,
    onSelectedComfortRange: (UserEvaluationRange) -> Unit,
    onSelectedHandlingRange: (UserEvaluationRange) -> Unit,
    onSelectedHairRemovalRange: (UserEvaluationRange) -> Unit,
    onSaveClicked: () -> Unit
) {
    // The column scrolls inside the sheet, so all three selectors and the Save button stay
    // reachable on short screens.
    BottomSheetContentWithHandlebar {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(Dimens.size24e),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextNormal(
                text = c.a(R.string.treatment_feedback_sheet_question_1),
                modifier = Modifier
                    .padding(top = Dimens.size16b)
                    .fillMaxWidth()
            )
            // Each selector gets its options, evaluation type and current selection from the
            // State, and reports the tapped range through its callback. It does not keep its own
            // selection.
            FeedbackSelector(
                comfortContent.options,
                comfortContent.userEvaluationType,
                comfortContent.selectedRange,
                onSelectedComfortRange
            )

            TextNormal(
                text = c.a(R.string.treatment_feedback_sheet_question_2),
                modifier = Modifier
                    .padding(top = Dimens.size40)
                    .fillMaxWidth()
            )
            FeedbackSelector(
                handlingContent.options,
                handlingContent.userEvaluationType,
                handlingContent.selectedRange,
                onSelectedHandlingRange
            )

            // When the State supplies no hair-removal content, the third question is left out
            // completely.
            if (hairRemovalContent != null) {
                TextNormal(
                    text = c.a(R.string.treatment_feedback_sheet_question_3),
                    modifier = Modifier
                        .padding(top = Dimens.size40)
                        .fillMaxWidth()
                )
                FeedbackSelector(
                    hairRemovalContent.options,
                    hairRemovalContent.userEvaluationType,
                    hairRemovalContent.selectedRange,
                    onSelectedHairRemovalRange
                )
            }
            // Save is enabled only when both the comfort and handling answers differ from SKIPPED.
            // The optional hair-removal answer does not affect it. For example, comfort set and
            // handling still SKIPPED leaves Save disabled.
            buttonPrimary(
                modifier = Modifier
                    .padding(top = Dimens.size48, bottom = Dimens.size16b),
                text = c.a(R.string.action_save),
                isEnabled = comfortContent.selectedRange != UserEvaluationRange.SKIPPED
                        && handlingContent.selectedRange != UserEvaluationRange.SKIPPED
            ) {
                // The wrapper built in the stateless screen starts the hide animation and then
                // notifies the view model at once, without waiting for the sheet to close.
                onSaveClicked()
            }
        }
    }
}

/**
 * Full-screen summary with the gender- and body-part-specific icon, a done title, a divider, and a
 * bottom box with Answer and Skip buttons.
 */
@Composable
private fun FeedbackMainContent(
    gender: Gender,
    bodyPart: BodyPart,
    onSkipClicked: () -> Unit,
    onAnswerClicked: () -> Unit
) {
    // Measured size of the top section; spacing and icon size scale with its width
    var sizeTopColumn by remember { mutableStateOf(DpSize(0.dp, 0.dp)) }
    // Converts the measured pixel size to dp so it can feed dp-based padding and sizes.
    val density = LocalDensity.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(MaterialTheme.colors.backgroundGradient))
            .statusBarsPadding()
    ) {
        // Takes all height the bottom box leaves free (weight 1). Its own measured width sets the
        // top padding, the icon size and the spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    // Starts at zero, so the first frame has no top padding, a zero-size icon and
                    // zero spacers. The sizes take effect on the recomposition after the first
                    // layout. The size is read before the padding modifiers, so the width is the
                    // full column width. The measured height is stored but not used.
                    sizeTopColumn = with(density) {
                        DpSize(it.size.width.toDp(), it.size.height.toDp())
                    }
                }
                .padding(top = sizeTopColumn.width / 5)
                .padding(horizontal = Dimens.size40)
                .weight(1f)
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                GradientCircle(
                    colors = MaterialTheme.colors.circleGradient
                )
                // Icon size is width / 5; a 360 dp width gives 72 dp, the same as the top padding.
                Icon(
                    painter = painterResource(
                        id = gender.getBigBodyPartIconRes(bodyPart)
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(sizeTopColumn.width / 5f),
                    tint = MaterialTheme.colors.primary
                )
            }
            // Gap of width / 20 between icon and title, so a 360 dp width gives 18 dp.
            Spacer(Modifier.height(sizeTopColumn.width / 20))
            val text =
                c.a(R.string.common_all_done)
            TextDisplay2(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.textPrimary
            )
            // The two width / 15 spacers around the divider give 24 dp each for a 360 dp width.
            Spacer(Modifier.height(sizeTopColumn.width / 15))
            DividerItem(color = MaterialTheme.colors.divider)
            Spacer(Modifier.height(sizeTopColumn.width / 15))
        }
        // Sized to its content and placed after the weighted column, so the question text and
        // buttons stay at the bottom of the screen.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.size8),
            ) {
                TextHeader3(
                    text = c.a(R.string.treatment_feedback_bottom_box_question),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.textPrimary
                )

                Spacer(Modifier.size(Dimens.size8))

                TextNormal(
                    text = c.a(R.string.treatment_feedback_bottom_box_message),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.textPrimary
                )
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.size24e, bottom = Dimens.size48),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Answer uses badge as background and accent as content color. Skip below
                    // swaps these roles and uses accent at 30% alpha.
                    ButtonVictoria(
                        text = c.a(R.string.treatment_feedback_bottom_answer),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.badge,
                            contentColor = MaterialTheme.colors.accent
                        )
                    ) {
                        onAnswerClicked()
                    }
                    // Skip sends its event through onSkipClicked. The skip confirmation dialog
                    // appears only if the view model then sets isSkipDialogVisible.
                    ButtonVictoria(
                        modifier = Modifier.padding(top = Dimens.size10b),
                        text = c.a(R.string.action_skip),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.accent.copy(alpha = 0.3f),
                            contentColor = MaterialTheme.colors.badge
                        )
                    ) {
                        onSkipClicked()
                    }
                }
            }
        }
    }
}
