/*
 * Draws a treatment-progress card that slides left on a horizontal drag to expose action buttons
 * behind it. SwipeableProgressCard stacks two layers in one Box: a fixed row of buttons aligned to
 * the end and, on top, the private ProgressCard shifted by the swipe offset. Both layers and the
 * card's own tap handlers drive one shared swipeable state. ProgressCard shows the body-part icon,
 * the area and phase titles, a session count, an optional ProgressBarGraph when a total is known,
 * and an optional icon-and-text message. The chart and delete callbacks go back to the caller, and
 * the card is snapped shut alongside them.
 */
package com.pg.victoria.feature.progress_tracker.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.ripple
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.isScreenReaderActive
import com.pg.victoria.common.extensions.isNonConnected
import com.pg.victoria.common.extensions.model.getBodyPartIconRes
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.model.feature.device_setup.DeviceCategory
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.cardSwipeRevealBackground
import com.pg.victoria.ui.theme.Dimens.size24 as contextMenuIconSize
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.onAccent
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size16b
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size48b
import com.pg.victoria.ui.theme.Dimens.size8b
import com.pg.victoria.ui.theme.Dimens.size32 as swipeActionIconSize
import com.pg.victoria.ui.theme.textPrimary
import com.pg.victoria.ui.theme.treatmentItemBgMonthly
import com.pg.victoria.ui.theme.treatmentItemBgWeekly
import com.pg.victoria.ui.theme.treatmentItemFgMonthly
import com.pg.victoria.ui.theme.treatmentItemFgWeekly
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Builds the swipe container. Gender, body part, phase, counts and info message pass straight
 * through to ProgressCard, while deviceCategory sets the reveal width, whether a chart action
 * exists and whether tapping the card opens the chart.
 */
@ExperimentalMaterialApi
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SwipeableProgressCard(
    modifier: Modifier = Modifier,
    gender: Gender,
    bodyPart: BodyPart,
    treatmentPhase: TreatmentPhase,
    completedSessionCount: Int,
    totalSessionCount: Int? = null,
    infoMessageContent: Pair<String, Int>? = null,
    onChartClicked: () -> Unit,
    onDeletePlanClicked: () -> Unit,
    deviceCategory: DeviceCategory?
) {
    // One size drives the whole reveal: the action row is 1.5 times this value and the card opens
    // by exactly this value. Connected devices get 168dp, room for two 84dp buttons; non-connected
    // devices get 84dp for the lone delete button, so each button stays 84dp wide.
    val buttonHeight = (if (deviceCategory.isNonConnected()) 84 else 168).dp
    // Remembered across recompositions, so the card stays open or closed while its parameters
    // change; it starts closed.
    val swipeableState = rememberSwipeableState(initialValue = SwipeDirection.INITIAL)
    // Anchors are in pixels, so the dp width is converted with the current density; at density
    // 2.0, 168dp becomes 336px and the open anchor sits at -336f.
    val sizePx = with(LocalDensity.current) { buttonHeight.toPx() }

    // Closed at 0, opened by sliding the card left by the width of the revealed actions
    val anchors = mapOf(
        0f to SwipeDirection.INITIAL,
        -sizePx to SwipeDirection.LEFT
    )

    // Scope tied to this composition, used to run the suspend animate and snap calls from click
    // handlers; its jobs are cancelled when the card leaves the composition.
    val scope = rememberCoroutineScope()

    val openCard = {
        scope.launch {
            swipeableState.animateTo(SwipeDirection.LEFT)
        }
    }
    val closeCard = {
        scope.launch {
            swipeableState.animateTo(SwipeDirection.INITIAL)
        }
    }

    // Resets the card to closed without animation; both action buttons call it together with their
    // callback so the card is left closed.
    val snapCloseCard = {
        scope.launch {
            swipeableState.snapTo(SwipeDirection.INITIAL)
        }
    }

    // IntrinsicSize.Max makes this Box as tall as the card's intrinsic height, so the button
    // layer's fillMaxSize matches the card. With a 0.3 threshold, a 168dp card released slowly
    // after being dragged about 50dp from one anchor settles on the other.
    Box(modifier = modifier
        .height(IntrinsicSize.Max)
        .swipeable(
            state = swipeableState,
            anchors = anchors,
            thresholds = { _, _ -> FractionalThreshold(0.3f) },
            orientation = Orientation.Horizontal
        )
    ) {

        // Back layer, drawn first so the card paints over it; it shows only as the card moves
        // left.
        Box(modifier = Modifier.fillMaxSize()) {
            // Aligned to the end so the buttons sit under the card's right edge. For a connected
            // device the row is 252dp wide: an 84dp spacer, then two equal 84dp buttons.
            Row(modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(buttonHeight + buttonHeight / 2)
                .fillMaxHeight()) {
                // This strip lies left of the buttons and stays under the card even when fully
                // open, because the open offset uncovers only the buttons' width; its colour
                // matches the button beside it.
                Spacer(modifier = Modifier
                    .width(buttonHeight / 2)
                    .fillMaxHeight()
                    .background(
                        if (deviceCategory.isNonConnected()) MaterialTheme.colors.cardSwipeRevealBackground
                        else MaterialTheme.colors.accent
                    ))
                //not showing chart button for wet/dry
                if (!deviceCategory.isNonConnected()) {
                    // Cleared semantics hide this button from accessibility services; tapping it
                    // closes the card and reports a chart request to the caller.
                    Box(contentAlignment = Alignment.Center, modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(MaterialTheme.colors.accent)
                        .clearAndSetSemantics { invisibleToUser() }
                        .clickable(
                            onClick = {
                                snapCloseCard()
                                onChartClicked()
                            })) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chart),
                            contentDescription = null,
                            modifier = Modifier
                                .size(swipeActionIconSize),
                            tint = MaterialTheme.colors.onAccent
                        )
                    }
                }

                // Delete is shown for every device category and, unlike the chart button, keeps
                // its semantics and a content description.
                Box(contentAlignment = Alignment.Center, modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(MaterialTheme.colors.cardSwipeRevealBackground)
                    .clickable(
                        onClick = {
                            snapCloseCard()
                            onDeletePlanClicked()
                        })
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_trashcan),
                        contentDescription = stringResource(id = R.string.progress_dialog_delete_title),
                        modifier = Modifier.size(swipeActionIconSize),
                        tint = MaterialTheme.colors.onAccent
                    )
                }
            }
        }

        // Front layer: the card itself, full width and moved horizontally by the swipe offset.
        Box(modifier = Modifier
            .offset {
                // Reading the offset inside this lambda defers it to the placement phase, so each
                // drag frame repositions the card without recomposing it. The float is rounded to
                // whole pixels, e.g. -120.6f becomes -121.
                IntOffset(swipeableState.offset.value.roundToInt(), 0)
            }
            .fillMaxWidth()
        ) {
            val context = LocalContext.current
            // A tap on an open card closes it instead of opening the chart. Tapping is disabled
            // for non-connected devices and while a screen reader is active.
            ProgressCard(
                gender = gender,
                bodyPart = bodyPart,
                treatmentPhase = treatmentPhase,
                completedSessionCount = completedSessionCount,
                totalSessionCount = totalSessionCount,
                infoMessageContent = infoMessageContent,
                onClickEnabled = !deviceCategory.isNonConnected() && !context.isScreenReaderActive(),
                onClick = {
                    if (swipeableState.currentValue == SwipeDirection.LEFT) closeCard()
                    else onChartClicked()
                },
                onDotsClicked = {
                    scope.launch {
                        // Dots toggle the card: a closed card opens and any other value closes it.
                        // currentValue is read when the launched coroutine runs, and openCard or
                        // closeCard then launches the animation itself.
                        if (swipeableState.currentValue == SwipeDirection.INITIAL) openCard() else closeCard()
                    }
                },
            )
        }
    }
}

/**
 * Stateless card body; it knows nothing about swiping and reports taps only through onClick and
 * onDotsClicked.
 */
@Composable
private fun ProgressCard(
    modifier: Modifier = Modifier,
    gender: Gender,
    bodyPart: BodyPart,
    treatmentPhase: TreatmentPhase,
    completedSessionCount: Int,
    totalSessionCount: Int? = null,
    infoMessageContent: Pair<String, Int>? = null,
    onClickEnabled: Boolean = true,
    onClick: () -> Unit,
    onDotsClicked: () -> Unit,
) {
    // STARTUP uses the weekly palette and every other phase the monthly one; the same split picks
    // the count colour below. Padding comes after clickable, so the whole padded area responds to
    // taps, and onClickEnabled false leaves the card inert.
    Column(modifier = modifier
        .background(
            when (treatmentPhase) {
                TreatmentPhase.STARTUP -> MaterialTheme.colors.treatmentItemBgWeekly
                else -> MaterialTheme.colors.treatmentItemBgMonthly
            }
        )
        .clickable(onClickEnabled) { onClick() }
        .padding(horizontal = size20d)
        .padding(vertical = size16b)
        .fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon resource is chosen from both gender and body part; it is decorative, with
            // no content description.
            Icon(
                painter = painterResource(
                    id = gender.getBodyPartIconRes(bodyPart)
                ), contentDescription = null,
                modifier = Modifier.size(size48b),
                tint = MaterialTheme.colors.onBackground
            )

            Column(
                verticalArrangement = Arrangement.Center, modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = size12b)
            ) {
                // Area title taken from the body part, with its first character uppercased.
                TextNormal2(
                    text = stringResource(id = bodyPart.getTreatmentAreaResId()).capitalizeFirstChar(),
                    isBold = true,
                    textAlign = TextAlign.Start
                )
                // The phase title is inserted into a formatted string resource as its single
                // argument.
                TextNormal3(
                    modifier = Modifier.padding(top = 2.dp),
                    text = stringResource(
                        R.string.treatment_phase_suffix,
                        stringResource(id = treatmentPhase.getTitleRes())
                    ),
                    textAlign = TextAlign.Start,
                )
            }

            // The count reads "completed/total" when a total is given, e.g. 3 and 10 give "3/10".
            // Otherwise it shows the completed count alone, e.g. "3".
            TextHeader(
                text = totalSessionCount?.let { "$completedSessionCount/$it" }
                    ?: completedSessionCount.toString(),
                modifier = Modifier.padding(end = size16b),
                color = when (treatmentPhase) {
                    TreatmentPhase.STARTUP -> MaterialTheme.colors.treatmentItemFgWeekly
                    else -> MaterialTheme.colors.treatmentItemFgMonthly
                },
            )
            // Its own interaction source and an unbounded ripple give the dots icon press feedback
            // separate from the card's. It stays tappable even when onClickEnabled is false.
            Icon(
                painter = painterResource(id = R.drawable.ic_context_menu_dots),
                contentDescription = stringResource(id = R.string.action_more_information),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = onDotsClicked
                    )
                    .size(contextMenuIconSize),
                tint = MaterialTheme.colors.onBackground,
            )
        }

        // The progress bar appears only when a total exists.
        when (totalSessionCount) {
            null -> {}
            else -> {
                Spacer(
                    Modifier
                        .height(size16b)
                )
                // Float division keeps the ratio fractional: 3 of 10 gives 0.3. With 0 of 0 the
                // result is NaN, which is mapped to null and then to 0f, giving an empty bar.
                val a = completedSessionCount.toFloat()
                val b = totalSessionCount.toFloat()
                ProgressBarGraph(
                    percent = (a / b).let { if (it.isNaN()) null else it } ?: 0f
                )
            }
        }

        // Optional footer: a divider, then a row with the pair's second value as the icon resource
        // and its first value as the text.
        when (infoMessageContent) {
            null -> {}
            else -> {
                DividerItem(
                    modifier = Modifier
                        .padding(vertical = size12b),
                    color = MaterialTheme.colors.divider
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No content description, so screen readers read only the text beside it.
                    Icon(
                        painter = painterResource(
                            id = infoMessageContent.run { second }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(size24e),
                        tint = MaterialTheme.colors.onBackground
                    )
                    Spacer(
                        Modifier
                            .width(size8b)
                    )
                    TextNormal(
                        text = infoMessageContent.run { first },
                        textAlign = TextAlign.Start,
                        color = MaterialTheme.colors.textPrimary
                    )
                }
            }
        }
    }
}

/**
 * Horizontal bar: a faded track with a filled segment whose width is percent of the track, e.g.
 * 0.3 fills 30% of it.
 */
@Composable
private fun ProgressBarGraph(
    percent: Float,
) {
    // RoundedCornerShape(50) means 50 percent corners, giving pill-shaped ends, and the track uses
    // the fill colour at 30% alpha. Both the track and the fill use the weekly foreground colour
    // whatever the treatment phase.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(50))
            .background(
                MaterialTheme.colors.treatmentItemFgWeekly.copy(alpha = 0.3f)
            )
    ) {
        // Clipped separately so the filled part also has rounded ends; it takes the full 8dp
        // height and a fraction of the width.
        Spacer(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(MaterialTheme.colors.treatmentItemFgWeekly)
                .fillMaxHeight()
                .fillMaxWidth(percent)
        )
    }
}
