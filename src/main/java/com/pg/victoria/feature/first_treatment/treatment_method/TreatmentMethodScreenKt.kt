/*
 * Shows the recommended first-treatment method, with its icon, title, description and a media
 * card, above a sensors info card and a Next button. The public TreatmentMethodScreen gets two
 * view models from Koin, turns their one-shot commands into navigation callbacks, and wraps user
 * actions as events sent back to them. The internal overload holds no state: it lays out the
 * Scaffold, status banner, content and bottom area from the collected states and callbacks.
 * MethodScreenContent and TreatmentMethodItem build the scrolling card body from plain values.
 */
package com.pg.victoria.feature.first_treatment.treatment_method

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.sydalio.android.stringResource
import org.koin.androidx.compose.koinViewModel

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.getIconRes
import com.pg.victoria.common.extensions.model.getSubtitleRes
import com.pg.victoria.common.extensions.model.getThumbnailRes
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.feature.first_treatment.components.TreatmentMethodInfoDialog
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.CardTopMedia
import com.pg.victoria.ui.common.components.DividerItem
import androidx.compose.material.Text
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.victoria_specific.SensorsInfoCard
import com.pg.victoria.ui.theme.Dimens

@Composable
fun TreatmentMethodScreen(
    viewModel: TreatmentMethodViewModel = koinViewModel(),
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToRecommendations: () -> Unit,
    navToVideo: () -> Unit,
    navToDeviceSetup: () -> Unit,
) {
    // The command is collected as state and used as the LaunchedEffect key, so each new command
    // value restarts the effect and runs its navigation once; a null command means nothing is
    // pending and does nothing.
    viewModel.collectCommandAsState().let { command ->
        LaunchedEffect(command) {
            if (command != null) {
                // NavigateToNext maps to navToRecommendations, NavigateBack to navToBack and
                // NavigateToHome to navToVideo; any other Effect is ignored.
                when (command as TreatmentMethodViewModel.Effect) {
                    TreatmentMethodViewModel.Effect.Navigation.NavigateToNext -> navToRecommendations()
                    TreatmentMethodViewModel.Effect.Navigation.NavigateBack -> navToBack()
                    TreatmentMethodViewModel.Effect.Navigation.NavigateToHome -> navToVideo()
                    else -> Unit
                }
            }
        }
    }

    // Only the ChangeEmailRouteHolder banner command navigates, to device setup; every other
    // banner command is ignored here.
    statusMessageBannerViewModel.collectCommandAsState().let { command ->
        LaunchedEffect(command) {
            if (command != null) {
                when (command as StatusMessageBannerViewModel.StatusMessageCommand) {
                    is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> navToDeviceSetup()
                    else -> Unit
                }
            }
        }
    }

    // Each UI callback sends exactly one ScreenEvent2 to the treatment view model, while banner
    // events are passed to the banner view model unchanged.
    TreatmentMethodScreen(
        treatmentMethodState = viewModel.collectStateAsState(),
        statusMessageBannerState = statusMessageBannerViewModel.collectStateAsState(),
        onContinueClicked = { viewModel.sendEvent(ScreenEvent2.ContinueEvent) },
        onBackClicked = { viewModel.sendEvent(ScreenEvent2.BackEvent) },
        onQuestionMarkIconClicked = { viewModel.sendEvent(ScreenEvent2.ShowInfoEvent) },
        onTreatmentMethodInfoDialogDoneClicked = { viewModel.sendEvent(ScreenEvent2.HideInfoEvent) },
        onSensorsInfoClicked = { viewModel.sendEvent(ScreenEvent2.SkipEvent) },
        onStatusMessageBannerEvent = { statusMessageBannerViewModel.sendEvent(it) }
    )
}

/**
 * Everything drawn comes from the two State objects and every user action leaves through a
 * callback, so this overload can be called with hand-built state.
 */
@Composable
internal fun TreatmentMethodScreen(
    treatmentMethodState: TreatmentMethodViewModel.State,
    statusMessageBannerState: StatusMessageBannerViewModel.State,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onQuestionMarkIconClicked: () -> Unit,
    onTreatmentMethodInfoDialogDoneClicked: () -> Unit,
    onSensorsInfoClicked: () -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarWithLogoAndBackIcon(navigationIconClicked = onBackClicked) {
                // A tap first calls the show-info callback and then logs a TappedInfoButton
                // analytics event with the Ftq prefix.
                IconButton(modifier = Modifier.padding(end = Dimens.size6), onClick = {
                    onQuestionMarkIconClicked()
                    AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.TappedInfoButton(UIAnalyticsEvent.EventPrefix.Ftq))
                }) {
                    ComposableSingletons.TreatmentMethodScreenKt.questionMarkIcon()
                }
            }
        },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Column(
            modifier = Modifier.fillMaxHeight().padding(contentPadding),
            verticalArrangement = Arrangement.Top,
        ) {
            // zIndex 1 makes the banner draw above the sibling columns where they overlap; it
            // reacts only to bleState.
            StatusMessageBannerByState(
                Modifier.zIndex(1f),
                bleState = statusMessageBannerState.bleState,
                onEvent = onStatusMessageBannerEvent
            )

            // weight(1f) gives the content all height left over after the banner and the bottom
            // column, so the button stays at the bottom while the content scrolls inside this
            // space.
            Column(modifier = Modifier.weight(1f)) {
                // The icon, title and description all come from recommendedMethod through resource
                // lookups; the video from getPrimaryVideo may be null.
                MethodScreenContent(
                    icon = treatmentMethodState.recommendedMethod.getIconRes(),
                    title = stringResource(treatmentMethodState.recommendedMethod.getTitleRes()),
                    description = stringResource(treatmentMethodState.recommendedMethod.getSubtitleRes()),
                    videoContent = treatmentMethodState.getPrimaryVideo(),
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The card background is the theme surface color at 40% alpha, drawn before the
                // padding so it also covers the padded area.
                SensorsInfoCard(
                    modifier = Modifier
                        .background(MaterialTheme.colors.surface.copy(alpha = 0.4f))
                        .padding(horizontal = Dimens.size40, vertical = Dimens.size24e),
                    title = stringResource(R.string.treatment_method_sensors_info_title),
                    text = stringResource(R.string.treatment_method_sensors_info_message),
                    onClick = onSensorsInfoClicked
                )

                // Spacers of size16b and size24e separate the card from the button and the button
                // from the screen bottom.
                Spacer(modifier = Modifier.height(Dimens.size16b))
                buttonPrimary(text = stringResource(R.string.action_next), onClick = onContinueClicked)
                Spacer(modifier = Modifier.height(Dimens.size24e))
            }
        }
    }

    // The dialog is declared after the Scaffold so it is composed on top of it; whether it shows
    // depends only on showTreatmentMethodInfoDialog, and its done action sends the hide event.
    if (treatmentMethodState.showTreatmentMethodInfoDialog) {
        TreatmentMethodInfoDialog(onTreatmentMethodInfoDialogDoneClicked)
    }
}

/**
 * Takes only plain values. A null videoContent makes the safe calls pass null for the thumbnail
 * source, URI and cache flag, so getThumbnailRes has to accept a null screen type.
 */
@Composable
fun MethodScreenContent(
    @DrawableRes icon: Int,
    title: String,
    description: String,
    videoContent: ScreenAssets.MediaAsset?
) {
    // fillMaxHeight with verticalScroll lets the card scroll inside the height given by the
    // parent's weight when it is taller than that height.
    Box(
        modifier = Modifier.fillMaxHeight().verticalScroll(
            rememberScrollState()
        ), contentAlignment = Alignment.TopStart
    ) {
        // The method row, divider and description are the card's content, placed below its top
        // media.
        CardTopMedia(modifier = Modifier.fillMaxWidth(),
            thumbnail = videoContent?.screenType.getThumbnailRes(),
            mediaUri = videoContent?.assetUri,
            isCached = videoContent?.isAssetCached()) {
            Column(
                modifier = Modifier.padding(top = Dimens.size24e).padding(horizontal = Dimens.size40),
                verticalArrangement = Arrangement.Top,
            ) {
                // The order is header row, size12b gap, divider, size16b gap, then the description
                // as plain body text.
                TreatmentMethodItem(icon = icon, title = title)
                Spacer(modifier = Modifier.height(Dimens.size12b))
                DividerItem()
                Spacer(modifier = Modifier.height(Dimens.size16b))
                Text(text = description)
            }
        }
    }
}

/**
 * Draws one row with the method icon on the left and its title as a left-aligned header next to
 * it.
 */
@Composable
private fun TreatmentMethodItem(@DrawableRes icon: Int, title: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the title next to the icon already names the method;
        // Material Icon tints the painter with the current content color.
        Icon(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(Dimens.size48b))
        // The start padding of size20d sets the gap between the icon and the title, and
        // fillMaxWidth lets a long title wrap within the rest of the row.
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = Dimens.size20d),
            verticalArrangement = Arrangement.Center,
        ) {
            TextHeader(text = title, textAlign = TextAlign.Start)
        }
    }
}
