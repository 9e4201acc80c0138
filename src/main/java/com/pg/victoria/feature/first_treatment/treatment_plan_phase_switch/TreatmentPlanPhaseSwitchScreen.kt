/*
 * Shows a confirmation screen after a treatment plan update and lets the user continue. The first
 * overload connects to the view model: it collects the command and state, calls navToNext on
 * NavigateBack, and sends ConfirmEvent when Continue is tapped. The second overload is stateless
 * and composes nothing until an update reason is present. It logs one analytics event for monthly
 * or negative reasons, shrinks spacing and graphics on short screens, and overlays a faded bottom
 * area with the button on top of a scrolling column.
 */
package com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.getDescriptionRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchEvent.ConfirmEvent
import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchViewModel.Command.Navigation.NavigateBack
import com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch.TreatmentPlanPhaseSwitchViewModel.TreatmentPlanPhaseSwitchState
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.model.util.isNegative
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.FadeGradientVertical
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.utils.Alpha
import com.pg.victoria.ui.common.utils.Alpha.Opaque
import com.pg.victoria.ui.common.utils.Alpha.Translucent
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.backgroundGradient
import com.pg.victoria.ui.theme.circleGradient
import com.pg.victoria.ui.theme.textSecondary
import com.pg.victoria.ui.theme.transparent

@Composable
fun TreatmentPlanPhaseSwitchScreen(
    viewModel: TreatmentPlanPhaseSwitchViewModel,
    navToNext: () -> Unit
) {
    // The effect is keyed on the collected command, so it restarts each time a different command
    // value arrives.
    val command = viewModel.collectCommandAsState()
    LaunchedEffect(command) {
        when (command) {
            // NavigateBack is the only command handled here, and it leads to the caller's
            // navToNext; any other command is ignored.
            NavigateBack -> navToNext()
            else -> Unit
        }
    }
    val viewState = viewModel.collectStateAsState()
    // Delegates rendering to the stateless overload; each Continue click becomes a ConfirmEvent
    // sent to the view model.
    TreatmentPlanPhaseSwitchScreen(
        viewState = viewState,
        onContinueClicked = { viewModel.sendEvent(ConfirmEvent) }
    )
}

@Composable
fun TreatmentPlanPhaseSwitchScreen(
    viewState: TreatmentPlanPhaseSwitchState,
    onContinueClicked: () -> Unit
) {
    // With a null update reason, nothing is composed at all, including the background.
    viewState.updateReason ?: return

    // SwitchedToMonthly is tested first, so it logs only WeeklyToMonthly even if isNegative would
    // also hold; reasons matching neither branch log nothing.
    when {
        // LaunchedEffect(Unit) runs once when it enters composition, so recompositions do not
        // resend the event.
        viewState.updateReason is TreatmentPlanUpdateReason.SwitchedToMonthly -> LaunchedEffect(Unit) {
            AnalyticsUtils.trackUIAnalyticsEvent(
                UIAnalyticsEvent.WeeklyToMonthly(
                    eventPrefix = UIAnalyticsEvent.EventPrefix.Otb
                )
            )
        }
        // Unlike the Otb-prefixed monthly event, this event carries the state's body part and uses
        // the Hmm prefix.
        viewState.updateReason.isNegative() -> {
            LaunchedEffect(Unit) {
                AnalyticsUtils.trackUIAnalyticsEvent(
                    UIAnalyticsEvent.DecidedToReschedule(
                        bodyPart = viewState.bodyPart,
                        eventPrefix = UIAnalyticsEvent.EventPrefix.Hmm
                    )
                )
            }
        }
        else -> Unit
    }

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Starts as Opaque (full size); only the short-screen check below writes it, and it never sets
    // it back, so once Translucent it stays compact while remembered.
    val sizeState = remember { mutableStateOf<Alpha>(Opaque) }
    // Short screens get a compact layout
    if (screenHeight < Dimens.size660) sizeState.value = Translucent

    // Scales vertical spacing, for example the top padding becomes Dimens.size72 * 0.4 when
    // Translucent.
    val sizeFactor = when (sizeState.value) {
        Opaque -> 1f
        Translucent -> 0.4f
    }
    // Scales the circle and check icon, for example a diameter of Dimens.size224 becomes half of
    // that when Translucent.
    val elementSizeFactor = when (sizeState.value) {
        Opaque -> 1f
        Translucent -> 0.5f
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = MaterialTheme.colors.backgroundGradient
                )
            )
    ) {
        // Height of the bottom area holding the fade and the continue button
        val fadingLayerHeight = (Dimens.size20d * sizeFactor * 2) + Dimens.size38
        // Padding sits after verticalScroll, so it belongs to the scrolled content; this lets the
        // compact layout still reach its lower text by scrolling.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = Dimens.size20b,
                end = Dimens.size20b,
                top = Dimens.size72 * sizeFactor)
            .statusBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val commonTextColor = MaterialTheme.colors.textSecondary
            // This side inset for the body texts is not scaled by sizeFactor.
            val startEndOfColumnSpace = Dimens.size20d

            TitleText(
                text = a(R.string.ongoing_treatment_congratulation_title),
                textAlign = TextAlign.Center,
                color = commonTextColor
            )

            Spacer(modifier = Modifier.height(Dimens.size2b * sizeFactor))

            // The description resource is chosen from the update reason, so the body text depends
            // on why the plan changed.
            TextNormal(
                modifier = Modifier.padding(horizontal = startEndOfColumnSpace),
                text = a(viewState.updateReason.getDescriptionRes()),
                textAlign = TextAlign.Center,
                color = commonTextColor
            )

            Spacer(modifier = Modifier.height(Dimens.size36 * sizeFactor))

            // Stacking the ring and icon in one centered Box places the check inside the circle.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                GradientCircle(
                    colors = MaterialTheme.colors.circleGradient,
                    diameter = Dimens.size224 * elementSizeFactor,
                    strokeWidth = Dimens.size40c * elementSizeFactor
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.requiredSize(Dimens.size78 * elementSizeFactor),
                    tint = commonTextColor
                )
            }
            Spacer(modifier = Modifier.height(Dimens.size24e * sizeFactor))
            TextNormal(
                modifier = Modifier.padding(horizontal = startEndOfColumnSpace),
                text = a(R.string.ongoing_treatment_switching_phase_note),
                textAlign = TextAlign.Center,
                color = commonTextColor
            )

            // Reserves the same height as the bottom overlay so the last note can scroll above the
            // button; on a short screen that is Dimens.size20d * 0.8 + Dimens.size38.
            Spacer(modifier = Modifier.height(fadingLayerHeight))
        }

        // Declared after the Column, so it draws over the scrolled content and stays pinned to the
        // bottom.
        Box(
            modifier = Modifier
                .height(fadingLayerHeight)
                .align(Alignment.BottomCenter)
        ) {
            // The fade runs from transparent at the top to 40% black at the bottom, behind the
            // button.
            FadeGradientVertical(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                height = fadingLayerHeight,
                topColor = MaterialTheme.colors.transparent,
                bottomColor = Color.Black.copy(alpha = 0.4f)
            )

            // Centered within the bottom area; tapping it calls onContinueClicked.
            buttonPrimary(
                modifier = Modifier.align(Alignment.Center),
                text = a(R.string.action_continue),
                onClick = onContinueClicked
            )
        }
    }
}
