/*
 * Shows the skin preparation step of a treatment session and routes what the user does there. The
 * public composable takes a SkinPreparationGuideViewModel from Koin and turns taps into
 * SkinPreparationEvent messages. It also sends one such message when the lifecycle starts and
 * another when it stops, then renders the private stateless overload from the collected state.
 * Commands from the view model come back as SkinPreparationGuideEffect values, and each one maps
 * to a single navigation callback. The screen itself never chooses the next destination; it only
 * forwards events and obeys commands.
 */
package com.pg.victoria.feature.first_treatment.skin_preparation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.isNonConnected
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideViewModel.SkinPreparationGuideEffect
import com.pg.victoria.feature.first_treatment.skin_preparation.SkinPreparationGuideViewModel.SkinPreparationGuideState
import com.pg.victoria.feature.skin_compatibility.guide.screens.SkinPreparationScreen
import com.pg.victoria.ui.common.components.PlayTopBarIcon
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless layout: all it shows comes from viewState, and every tap is passed out through the
 * three callbacks instead of being handled here.
 */
@Composable
private fun SkinPreparationGuideScreen(
    viewState: SkinPreparationGuideState,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onPlayVideoClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBarWithTitleAndBackButton(
                title = com.sydalio.android.b(R.string.first_treatment_overview_subtitle, viewState.sessionNumber),
                onBackClicked = onBackClicked,
                actions = {
                    if (!viewState.isFirstTreatment && !viewState.deviceCategory.isNonConnected()) {
                        PlayTopBarIcon(
                            modifier = Modifier.padding(end = Dimens.size20d),
                            onPlayVideoClicked = onPlayVideoClicked
                        )
                    }
                }
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height left after the button column is
            // measured, which keeps the Next button pinned to the bottom of the screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SkinPreparationScreen(
                    image = R.drawable.img_razor_armpit,
                    title = R.string.skin_preparation_screen_title
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(Dimens.size16b))
                buttonPrimary(
                    text = com.sydalio.android.a(R.string.action_next),
                    onClick = onNextClicked,
                )
                Spacer(modifier = Modifier.height(Dimens.size24e))
            }
        }
    }
}

/**
 * Entry point for navigation; the view model defaults to the Koin-provided instance, so callers
 * normally pass only the five navigation lambdas.
 */
@Composable
fun SkinPreparationGuideScreen(
    model: SkinPreparationGuideViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToBleConnection: () -> Unit,
    navToHeadSetup: () -> Unit,
    navToRecommendations: () -> Unit,
    navToVideo: () -> Unit
) {

    val command = model.collectCommandAsState()
    // Keyed on the command, so the block relaunches whenever a different command value is
    // collected; a null command does nothing.
    LaunchedEffect(key1 = command) {
        command?.let {
            // The command is cast to SkinPreparationGuideEffect, so a command of any other type
            // throws here; each listed DeviceEffect case triggers exactly one navigation callback.
            when (it as SkinPreparationGuideEffect) {
                SkinPreparationGuideEffect.DeviceEffect.CloseScreenEffect -> navToBack()

                SkinPreparationGuideEffect.DeviceEffect.DeviceNotConnectedEffect -> navToBleConnection()

                SkinPreparationGuideEffect.DeviceEffect.DeviceConnectedEffect -> navToHeadSetup()

                SkinPreparationGuideEffect.DeviceEffect.ConnectionSkippedEffect -> navToRecommendations()

                SkinPreparationGuideEffect.DeviceEffect.NextStepEffect -> navToVideo()
            }
        }
    }

    //Events Observing
    LifecycleEvent(
        onStart = {
            model.sendEvent(SkinPreparationEvent.SkinFallbackEvent.SkinFallbackDismissEvent)
        },
        onStop = {
            model.sendEvent(SkinPreparationEvent.SkinFallbackEvent.SkinFallbackRetryEvent)
        }
    )

    // Connects the layout to the view model: back sends SkinStartEvent, Next sends
    // SkinContinueEvent and the play icon sends SkinSkipEvent; any navigation arrives later
    // through the command handler above.
    SkinPreparationGuideScreen(
        viewState = model.collectStateAsState(),
        onBackClicked = { model.sendEvent(SkinPreparationEvent.SkinStartEvent) },
        onNextClicked = { model.sendEvent(SkinPreparationEvent.SkinContinueEvent) },
        onPlayVideoClicked = { model.sendEvent(SkinPreparationEvent.SkinSkipEvent) }
    )

}
