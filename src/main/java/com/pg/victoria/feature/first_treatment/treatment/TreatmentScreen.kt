/*
 * Renders the treatment session screen with Jetpack Compose and sends user and lifecycle actions
 * back to TreatmentViewModel as events. The public TreatmentScreen collects the view model's state
 * and one-shot commands, and turns two dialog effects into navigation. It then hands the state to
 * a stateless overload. That overload lays out a title, a coverage card, a recommendations card, a
 * timed carousel of tips and a Done button, and also shows up to three dialogs, each gated by a
 * flag in UiState. The private graph and card composables take plain values rather than the view
 * model, so they recompose only from what the overload passes down.
 */
package com.pg.victoria.feature.first_treatment.treatment

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.sydalio.android.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.getFlashLevelStringRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.extensions.model.getIconRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.common.extensions.model.getRecommendationIconRes
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.extensions.model.treatmentCoverageResId
import com.pg.victoria.common.extensions.model.getTwoSideMessageResId
import com.pg.victoria.common.extensions.model.twoSideTipResId
import com.pg.victoria.common.extensions.model.toLabelRes
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.first_treatment.treatment.model.TreatmentTip
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.treatment.CoverageLevel
import com.pg.victoria.model.feature.treatment.FlashLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.TreatmentMethod
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.animations.getInfiniteRotation
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TextDisplay
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.LabelText
import com.pg.victoria.ui.common.components.ScreenTitle
import com.pg.victoria.ui.common.components.SmallText
import com.pg.victoria.ui.common.components.SubtitleText
import com.pg.victoria.ui.common.components.dialogs.TreatmentDeviceNotConnectedDialog
import com.pg.victoria.ui.common.components.dialogs.showTwoButtonAlertDialog
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.common.utils.ScreenOnKeeper
import com.pg.victoria.ui.theme.backgroundGradient
import com.pg.victoria.ui.theme.cardHorizontalPadding
import com.pg.victoria.ui.theme.circleGradientWhite
import com.pg.victoria.ui.theme.fadeGradientHeight
import com.pg.victoria.ui.theme.onGradientSurface
import com.pg.victoria.ui.theme.recommendationIconSize
import com.pg.victoria.ui.theme.screenHorizontalPadding
import com.pg.victoria.ui.theme.screenTopPadding
import com.pg.victoria.ui.theme.Dimens.sectionSpacing
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size16d
import com.pg.victoria.ui.theme.Dimens.size224
import com.pg.victoria.ui.theme.smallSpacing
import com.pg.victoria.ui.theme.statusBadgeSize
import com.pg.victoria.ui.theme.titleSpacing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

/**
 * Entry point wired to the view model. It maps commands to navigation, forwards UI callbacks as
 * events, maps lifecycle callbacks and the back key to events, and leaves all drawing to the
 * stateless overload below.
 */
@Composable
fun TreatmentScreen(
    viewModel: TreatmentViewModel = koinViewModel(),
    navToNext: (TreatmentPlanUpdateReason?) -> Unit,
    navStepBack: () -> Unit,
) {
    val command = viewModel.collectCommandAsState()
    // Only the two dialog effects navigate. SessionStartedEffect steps back, and PlanUpdatedEffect
    // passes its update reason, which may be null, to navToNext. Every other effect is ignored
    // here.
    LaunchedCommand<TreatmentViewModel.ViewEffect>(command) { effect ->
        when (effect) {
            TreatmentViewModel.ViewEffect.DialogEffect.SessionStartedEffect -> navStepBack()
            is TreatmentViewModel.ViewEffect.DialogEffect.PlanUpdatedEffect -> navToNext(effect.updateReason)
            else -> Unit
        }
    }

    // Each dialog callback forwards the state it receives to sendEvent unchanged. The Done
    // callback always sends CancelledState, whatever the current state is.
    TreatmentScreen(
        viewState = viewModel.collectStateAsState(),
        onSessionDoneClicked = { viewModel.sendEvent(TreatmentState.CancelledState) },
        onFewFlashesDialogEvent = { viewModel.sendEvent(it) },
        onDeviceConnectivityDialogEvent = { viewModel.sendEvent(it) },
        onSessionStartedDialogEvent = { viewModel.sendEvent(it) },
    )

    // Start, stop and destroy are each turned into their own error state: watching the
    // connection, cancelling the jobs and ending the session on the device.
    LifecycleEvent(
        onStart = { viewModel.sendEvent(TreatmentState.ErrorState.DisconnectedState) },
        onStop = { viewModel.sendEvent(TreatmentState.ErrorState.FaultState) },
        onDestroy = { viewModel.sendEvent(TreatmentState.ErrorState.TimeoutState) }
    )

    // Intercepts the system back key, so the screen never pops itself. Back becomes a
    // CompletedState event, and leaving the screen depends on a command that comes back from the
    // view model.
    BackHandler {
        viewModel.sendEvent(TreatmentState.CompletedState)
    }
    ScreenOnKeeper()
}

/**
 * Stateless layout driven only by UiState and the four callbacks. The scrolling column holds the
 * content, while the fade gradient and the Done button are aligned to the bottom of the same Box,
 * so they float over the column. The dialogs are declared after the Box and are shown on top of
 * it.
 */
@Composable
internal fun TreatmentScreen(
    viewState: TreatmentViewModel.UiState,
    onSessionDoneClicked: () -> Unit,
    onFewFlashesDialogEvent: (TreatmentState.IdleState) -> Unit,
    onDeviceConnectivityDialogEvent: (TreatmentState.RunningState) -> Unit,
    onSessionStartedDialogEvent: (TreatmentState.PendingState) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = MaterialTheme.colors.backgroundGradient,
                ),
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(start = screenHorizontalPadding, top = screenTopPadding, end = screenHorizontalPadding),
        ) {
            // A null treatedArea falls back to common_empty, so the title still resolves to a
            // string instead of failing on a missing resource id.
            val title = stringResource(
                viewState.treatedArea?.treatmentCoverageResId ?: R.string.common_empty
            ).capitalizeFirstChar()
            ScreenTitle(title)

            Spacer(modifier = Modifier.height(titleSpacing))
            // The connection flag is passed twice in effect. Inside CoverageGraph it picks the
            // status text and also decides whether the flash counter spins.
            CoverageGraph(
                showProgressGraph = viewState.coverageVisibility,
                progressInPercent = viewState.coveragePercent,
                coverageLevel = viewState.coverageLevel,
                flashesCount = viewState.totalFlashes,
                treatedArea = viewState.treatedArea,
                isDeviceConnected = viewState.deviceConnectivityContent.isDeviceConnected,
            )
            Spacer(modifier = Modifier.height(size12b))
            Recommendations(
                mountedHeadType = viewState.mountedHeadType,
                recommendedHeadType = viewState.recommendedHeadType,
                recommendedMethod = viewState.recommendedMethod,
                flashLevel = viewState.flashLevel,
            )
            Spacer(modifier = Modifier.height(sectionSpacing))
            // The tip list is rebuilt from the state on every recomposition. CoachCarousel
            // restarts its timer only when the list size changes, not when the content changes.
            CoachCarousel(messages = viewState.buildItems())
            // Leaves twice the gradient height of empty space at the end, so the last card can
            // scroll clear of the fade gradient and the Done button that overlay the bottom.
            Spacer(modifier = Modifier.height(fadeGradientHeight * 2))
        }
        // Gradient over the scrollable content underneath the button
        FadeGradientVertical(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            height = fadeGradientHeight,
            bottomColor = MaterialTheme.colors.backgroundGradient[1],
        )
        // Declared after the column and the gradient, so it draws above both. The event is sent
        // first, and the tap is then recorded under the Fth analytics prefix.
        buttonPrimary(
            text = stringResource(R.string.action_done),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = sectionSpacing),
            onClick = {
                onSessionDoneClicked()
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.TappedDone(UIAnalyticsEvent.EventPrefix.Fth))
            },
        )
    }

    // Each of this dialog's two buttons sends its own RunningState. The dialog stays visible until
    // the view model clears showDialogDeviceDisconnectedDialog.
    if (viewState.deviceConnectivityContent.showDialogDeviceDisconnectedDialog) {
        TreatmentDeviceNotConnectedDialog(
            onBackToSessionClicked = { onDeviceConnectivityDialogEvent(TreatmentState.RunningState.PausedState) },
            onEndSessionClicked = { onDeviceConnectivityDialogEvent(TreatmentState.RunningState.FinishedState) },
        )
    }

    if (viewState.showDialogFewFlashesDialog) {
        // Keyed on Unit, so the appearance is tracked once each time the dialog enters
        // composition, not on each recomposition. If the flag turns false and then true again, a
        // new event is sent. The coverageFraction reported is the one read when the effect starts.
        LaunchedEffect(Unit) {
            AnalyticsUtils.trackUIAnalyticsEvent(
                UIAnalyticsEvent.FewFlashesAppeared(
                    UIAnalyticsEvent.EventPrefix.Fthb,
                    viewState.coverageFraction
                )
            )
        }

        // Back sends ConnectingState and Finish sends ConnectedState. Both taps are also tracked
        // under the Fthb prefix, with the event sent before the analytics call.
        showTwoButtonAlertDialog(
            title = stringResource(R.string.treatment_dialog_finish_session_title),
            message = stringResource(R.string.treatment_dialog_finish_session_subtitle),
            iconRes = R.drawable.ic_warning_red,
            buttonSecondaryText = stringResource(R.string.treatment_dialog_back),
            buttonText = stringResource(R.string.action_finish),
            onSecondaryButtonClicked = {
                onFewFlashesDialogEvent(TreatmentState.IdleState.ConnectingState)
                AnalyticsUtils.trackUIAnalyticsEvent(
                    UIAnalyticsEvent.BackToSessionTapped(
                        UIAnalyticsEvent.EventPrefix.Fthb
                    )
                )
            },
            onConfirmButtonClicked = {
                onFewFlashesDialogEvent(TreatmentState.IdleState.ConnectedState)
                AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.TappedDone(UIAnalyticsEvent.EventPrefix.Fthb))
            }
        )
    }

    // Continue sends QueuedState and Back to overview sends SkippedState. Unlike the few-flashes
    // dialog, neither button records analytics.
    if (viewState.showSessionStartedDialog) {
        showTwoButtonAlertDialog(
            title = stringResource(R.string.treatment_dialog_back_title),
            message = stringResource(R.string.treatment_dialog_back_subtitle),
            iconRes = R.drawable.ic_warning_red,
            buttonSecondaryText = stringResource(R.string.treatment_dialog_continue_session),
            buttonText = stringResource(R.string.treatment_dialog_back_to_overview),
            onSecondaryButtonClicked = { onSessionStartedDialogEvent(TreatmentState.PendingState.QueuedState) },
            onConfirmButtonClicked = { onSessionStartedDialogEvent(TreatmentState.PendingState.SkippedState) }
        )
    }
}

//
// Graphs
//

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun AnimatedFlashesCount(text: String, contentColor: Color) {
    // AnimatedContent is keyed on the string itself, so a repeated value does not animate. A new
    // value cross-fades over 2000 ms, and the child also scales in and out through
    // animateEnterExit, on top of the fade.
    AnimatedContent(text, label = "animated flashes count", transitionSpec = {
        fadeIn(animationSpec = tween(2000)) togetherWith fadeOut(animationSpec = tween(2000))
    }) { targetState ->
        TextDisplay(
            targetState,
            Modifier.animateEnterExit(
                enter = scaleIn(),
                exit = scaleOut()
            ),
            color = contentColor
        )
    }
}

/**
 * Card that shows either the percentage ring or the flash counter, followed by a connection status
 * line and an optional two-side message. The counter spins only while the device is connected.
 */
@Composable
private fun CoverageGraph(
    modifier: Modifier = Modifier,
    showProgressGraph: Boolean,
    progressInPercent: Int,
    coverageLevel: CoverageLevel?,
    flashesCount: Int,
    treatedArea: BodyPart?,
    isDeviceConnected: Boolean
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.onGradientSurface,
                shape = RoundedCornerShape(size16d)
            )
            .padding(size12b),
    ) {
        // Exactly one graph is composed. When showProgressGraph is false, the coverage percent and
        // level are not shown at all, and only flashesCount is used.
        if (showProgressGraph) {
            ProgressGraph(
                progressInPercent = progressInPercent,
                coverage = coverageLevel
            )
        } else {
            CounterGraph(
                flashesCount = flashesCount,
                isInProgress = isDeviceConnected
            )
        }

        Spacer(modifier = Modifier.height(size12b))
        // Crossfade is keyed on the resource id, so the status text animates only when the
        // connection flag flips.
        Crossfade(
            targetState = if (isDeviceConnected) (R.string.treatment_performing) else (R.string.treatment_device_not_connected),
            label = "coverage graph animation"
        ) { targetState -> Text(text = stringResource(targetState)) }

        // Shown only when there is a treated area and its extension returns a message id.
        // Otherwise the card ends with the status line.
        val twoSideMessage = treatedArea?.getTwoSideMessageResId()
        if (twoSideMessage != null) {
            SubtitleText(
                stringResource(twoSideMessage),
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onSurface
            )
        }
    }
}

@Composable
private fun CounterGraph(modifier: Modifier = Modifier, flashesCount: Int, isInProgress: Boolean) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        val contentColor = MaterialTheme.colors.primary
        // The infinite transition is created only inside the connected branch, so it leaves
        // composition when the device disconnects. The angle then falls back to 0, which stops the
        // circle upright.
        val rotationValue = if (isInProgress) {
            val infiniteRotationTransition = rememberInfiniteTransition(label = "infinite rotation transition")
            infiniteRotationTransition.getInfiniteRotation(3000)
        } else {
            0F
        }

        // Only the circle is rotated. The count and label in the Column below are siblings in the
        // Box, so they stay level while the ring spins.
        GradientCircle(
            modifier.rotate(rotationValue),
            false,
            false,
            colors = MaterialTheme.colors.circleGradientWhite
        )

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedFlashesCount(
                text = flashesCount.toString(),
                contentColor = contentColor
            )
            LabelText(
                stringResource(R.string.common_flashes).capitalizeFirstChar(),
                color = contentColor,
            )
        }
    }
}

@Composable
private fun ProgressGraph(
    modifier: Modifier = Modifier,
    graphHeight: Dp = size224,
    progressInPercent: Int,
    coverage: CoverageLevel?,
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

        val contentColor = MaterialTheme.colors.primary
        val circleBackgroundColor = contentColor.copy(alpha = 0.57f)
        val fullAngle = 360F

        // The canvas is square, with each side equal to graphHeight. The background ring and the
        // progress arc share one stroke, so the arc exactly covers part of the ring.
        Canvas(modifier = Modifier.size(graphHeight)) {
            val stroke = Stroke(width = 40.dp.toPx())
            // Subtracting the full stroke width keeps the outer edge of the stroke inside the
            // canvas. For example, a 200 px canvas with a 40 px stroke gives a radius of 80, and
            // the stroke spans from 60 to 100 px out from the centre.
            val radius = (graphHeight.toPx() - stroke.width) / 2
            // Converts the percent to degrees. For example, 25 gives 90° and 100 gives a full 360°
            // ring. The division is done on a Float, so values such as 33 give 118.8° rather than
            // being truncated.
            val sweepAngle = fullAngle * (progressInPercent.toFloat() / 100)

            drawCircle(
                brush = SolidColor(circleBackgroundColor),
                radius = radius,
                style = stroke
            )

            // Starting at 270° puts the arc's start at the top, because Compose measures angles
            // clockwise from 3 o'clock. Offsetting topLeft by half the stroke and sizing the box
            // to 2 * radius centres the arc on the same circle as drawCircle.
            drawArc(
                color = contentColor,
                startAngle = 270F,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(stroke.width / 2, stroke.width / 2),
                size = Size(
                    width = radius * 2,
                    height = radius * 2
                ),
                style = stroke,
            )
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row {
                AnimatedFlashesCount(
                    text = progressInPercent.toString(),
                    contentColor = contentColor
                )
                TextDisplay("%", color = contentColor)
            }

            if (coverage != null) {
                LabelText(stringResource(coverage.toLabelRes()), color = contentColor)
            }
        }
    }
}

@Composable
private fun CoachCarousel(messages: List<TreatmentTip>) {
    // Starts at the first tip. The index is remembered only for as long as this composable stays
    // in composition.
    val (currentIndex, setCurrentIndex) = remember { mutableIntStateOf(0) }

    // Restarts whenever the index or the list size changes. The delay runs in a child coroutine,
    // which is cancelled together with the effect, so a pending step is dropped when the keys
    // change.
    LaunchedEffect(currentIndex, messages.size) {
        launch(Dispatchers.Default) {
            delay(5000L)
            // Advances one tip every 5000 ms but never past messages.size. For example, with 3
            // tips the index goes 0, 1, 2, 3. Once it reaches 3, setting 3 again leaves the keys
            // unchanged, so the effect is not relaunched and the carousel stops on the last tip.
            setCurrentIndex(currentIndex.inc().coerceAtMost(messages.size))
        }
    }

    // The slide direction follows the index. A higher index enters from the right and pushes the
    // old tip out to the left, and a lower index slides the other way.
    AnimatedContent(
        currentIndex,
        label = "animated horizontal carousel - coach",
        transitionSpec = {
            if (targetState > initialState) {
                (slideInHorizontally { width -> width } + fadeIn()).togetherWith(
                    slideOutHorizontally { width -> -width } + fadeOut())
            } else {
                (slideInHorizontally { width -> -width } + fadeIn()).togetherWith(
                    slideOutHorizontally { width -> width } + fadeOut())
            }
        }
    ) { index ->
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An index past the end shows the last tip
            val tip = messages[index.takeIf { it < messages.size } ?: messages.lastIndex]
            val contentColor = MaterialTheme.colors.onSurface

            Icon(
                painter = painterResource(id = tip.icon),
                contentDescription = null,
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(size12b))
            // Two-side tips take their text from the body part, and last-value tips format their
            // title with the flash count. All other tips use their title resource as is.
            val text = when (tip) {
                is TreatmentTip.TwoSideAreaTip -> stringResource(tip.bodyPart.twoSideTipResId)
                is TreatmentTip.LastValueTip -> stringResource(tip.title, tip.flashCount)
                else -> stringResource(tip.title)
            }
            BodyText(
                text,
                isBold = true,
                color = contentColor
            )
        }
    }
}

/**
 * One equal-width column of the recommendations row. It shows an icon with an optional status
 * badge, followed by two lines of bold centred text.
 */
@Composable
private fun RowScope.RecommendationItem(
    icon: Int,
    title: String,
    subtitle: String,
    isCorrect: Boolean? = null
) {
    // Weight 1 gives every item in the row an equal share of the width, whether the row holds one,
    // two or three items.
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            val iconSize = recommendationIconSize
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = MaterialTheme.colors.onSurface
            )
            // A null isCorrect draws no badge. True draws the green check and false draws the red
            // warning. The badge is offset by 0.7 and 0.6 of the icon size toward the icon's lower
            // right, so a 40 dp icon puts the badge at x 28 dp and y 24 dp.
            if (isCorrect != null) {
                Image(
                    painter = painterResource(id = if (isCorrect) R.drawable.ic_check_oval_green else R.drawable.ic_warning_red),
                    contentDescription = null,
                    modifier = Modifier
                        .size(statusBadgeSize)
                        .offset(x = 0.7f * iconSize, y = iconSize * 0.6f),
                )
            }
        }
        Spacer(modifier = Modifier.height(2.dp))
        SmallText(
            title,
            isBold = true,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSurface
        )
        SmallText(
            subtitle,
            isBold = true,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onSurface
        )
    }
}

/**
 * Recommendations card. The head item is always shown, while the method and flash-level items
 * appear only when their values are non-null, so the row holds one to three items.
 */
@Composable
internal fun Recommendations(
    modifier: Modifier = Modifier,
    mountedHeadType: HeadType?,
    recommendedHeadType: HeadType,
    recommendedMethod: TreatmentMethod?,
    flashLevel: FlashLevel?
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.onGradientSurface,
                shape = RoundedCornerShape(size16d)
            )
            .padding(horizontal = cardHorizontalPadding, vertical = size12b),
    ) {
        SubtitleText(
            "${stringResource(R.string.recommendations_subtitle)}:",
            isBold = true,
            color = MaterialTheme.colors.onSurface,
        )
        Spacer(modifier = Modifier.height(smallSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The badge compares the mounted head with the recommended head. A null
            // mountedHeadType never equals the non-null recommended head, so with no head mounted
            // the warning badge is shown.
            RecommendationItem(
                icon = recommendedHeadType.getRecommendationIconRes(),
                title = stringResource(recommendedHeadType.getNameRes()).capitalizeFirstChar(),
                subtitle = stringResource(R.string.treatment_coverage_head_subtitle).replaceFirstChar { it.lowercase() },
                isCorrect = mountedHeadType == recommendedHeadType
            )
            // The method and flash items pass no isCorrect, so they never draw a badge.
            if (recommendedMethod != null) {
                RecommendationItem(
                    icon = recommendedMethod.getIconRes(),
                    title = stringResource(recommendedMethod.getTitleRes()),
                    subtitle = stringResource(R.string.common_method)
                )
            }
            if (flashLevel != null) {
                RecommendationItem(
                    icon = R.drawable.ic_treatment_recommendations_flash,
                    title = stringResource(flashLevel.getFlashLevelStringRes()),
                    subtitle = stringResource(R.string.treatment_coverage_flashes_subtitle)
                )
            }
        }
    }
}

//
// Preview mock data
//

internal fun sampleViewState() =
    TreatmentViewModel.UiState(
        mountedHeadType = HeadType.NORMAL,
        gender = Gender.DIVERSE,
        treatedArea = BodyPart.FINGERS,
        recommendedHeadType = HeadType.PRECISION,
        recommendedMethod = TreatmentMethod.STAMPING,
    )
