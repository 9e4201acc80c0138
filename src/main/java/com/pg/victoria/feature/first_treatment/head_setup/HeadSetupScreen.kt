/*
 * Shows the first-treatment head setup step: a looping, muted video of the recommended head, a
 * bottom card that compares the mounted head with the recommended one, an app bar with a status
 * banner, and optional info and error dialogs. The public HeadSetupScreen connects two Koin view
 * models to a stateless overload, which renders their states and reports each user action back as
 * a CoreBase event. Navigation happens only when a view model emits a command, so taps never
 * navigate directly. Whether the mounted head matches decides when the video plays or pauses, and
 * the player is released once the video leaves composition.
 */
package com.pg.victoria.feature.first_treatment.head_setup

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.model.getDeviceUseHintRes
import com.pg.victoria.common.extensions.model.getIconRes
import com.pg.victoria.common.extensions.model.getNameRes
import com.pg.victoria.common.extensions.model.getRawRes
import com.pg.victoria.common.extensions.model.getWrongUseDescriptionRes
import com.pg.victoria.common.extensions.createPlayerWithDecoderFallback
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.feature.first_treatment.components.TreatmentSetupItem
import com.pg.victoria.feature.first_treatment.components.DeviceHeadsInfoDialog
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.model.error.General
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point: it collects both view models' states for the stateless overload and turns
 * their one-shot commands into the three navigation callbacks.
 */
@Composable
fun HeadSetupScreen(
    headSetupViewModel: HeadSetupViewModel = koinViewModel(),
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToSetupSensitivity: () -> Unit,
    navToDeviceSetup: () -> Unit
) {

    // Only the Back and Forward navigation effects act here; any other command from the head setup
    // view model is ignored.
    LaunchedCommand(viewModel = headSetupViewModel) { command ->
        when (command) {
            HeadSetupViewModel.Effect.Navigation.Back -> {
                navToBack()
            }
            HeadSetupViewModel.Effect.Navigation.Forward -> {
                navToSetupSensitivity()
            }
            else -> Unit
        }
    }

    // A ChangeEmailRouteHolder Wi-Fi command from the banner view model opens device setup; all
    // other banner commands are dropped.
    LaunchedCommand(viewModel = statusMessageBannerViewModel) { command ->
        when (command) {
            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> {
                navToDeviceSetup()
            }
            else -> Unit
        }
    }

    // Events are forwarded through sendEvent, so the state passed down changes only when a view
    // model updates it.
    HeadSetupScreen(
        headSetupViewState = headSetupViewModel.collectStateAsState(),
        statusMessageBannerState = statusMessageBannerViewModel.collectStateAsState(),
        onHeadSetupEvent = { headSetupViewModel.sendEvent(it) },
        onStatusMessageBannerEvent = { statusMessageBannerViewModel.sendEvent(it) }
    )

    // Destroy and stop are forwarded as Paused and Started events rather than handled here.
    LifecycleEvent(
        onDestroy = { headSetupViewModel.sendEvent(HeadSetupState.Ongoing.Paused) },
        onStop = { headSetupViewModel.sendEvent(HeadSetupState.Ongoing.Started) }
    )
}

/**
 * Stateless layout: everything it shows comes from the two states, and every interaction goes out
 * through onHeadSetupEvent or onStatusMessageBannerEvent.
 */
@Composable
internal fun HeadSetupScreen(
    headSetupViewState: HeadSetupViewModel.State,
    statusMessageBannerState: StatusMessageBannerViewModel.State,
    onHeadSetupEvent: (CoreBase) -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit
) {

    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background)) {
        // The app bar column draws at zIndex 1 and the video at -1, so the centered video stays
        // beneath the bar and banner wherever they overlap.
        Column(
            modifier = Modifier.zIndex(1f)
        ) {
            // The back icon sends HeadSetupState.Idle, and the action button sends
            // HeadSetupState.Cancelled along with an info-button analytics event; the view model
            // decides what follows.
            TopAppBarWithLogoAndBackIcon(
                navigationIconClicked = { onHeadSetupEvent(HeadSetupState.Idle) },
                actions = {
                    IconButton(
                        onClick = {
                            onHeadSetupEvent(HeadSetupState.Cancelled)
                            AnalyticsUtils.trackUIAnalyticsEvent(
                                UIAnalyticsEvent.TappedInfoButton(
                                    eventPrefix = UIAnalyticsEvent.EventPrefix.Ftd
                                )
                            )
                        },
                        modifier = Modifier.padding(end = Dimens.size6)
                    ) {
                        ComposableSingletonsHeadSetupScreen.lambda1()
                    }
                }
            )

            StatusMessageBannerByState(
                modifier = Modifier.zIndex(1f),
                bleState = statusMessageBannerState.bleState,
                onEvent = onStatusMessageBannerEvent
            )
        }

        // Until the view model knows a recommended head type, neither the video nor the bottom
        // card is composed.
        headSetupViewState.recommendedHeadType?.let { recommendedHeadType ->

            VideoContent(
                modifier = Modifier.zIndex(-1f),
                currentHeadType = headSetupViewState.currentHeadType,
                recommendedHeadType = recommendedHeadType
            )


            // The analytics flag is false both for a wrong head and while no head is detected,
            // because a null current type never equals the non-null recommendation.
            DeviceHeadSetupProgressCard(
                recommendedHeadType = recommendedHeadType,
                currentHeadType = headSetupViewState.currentHeadType,
                onContinueClicked = {
                    onHeadSetupEvent(HeadSetupState.Loading)
                    AnalyticsUtils.trackUIAnalyticsEvent(
                        UIAnalyticsEvent.DeviceHeadCorrect(
                            eventPrefix = UIAnalyticsEvent.EventPrefix.Ftd,
                            isCorrectHeadMounted = headSetupViewState.currentHeadType == headSetupViewState.recommendedHeadType
                        )
                    )
                }
            )
        }

        // Null entries are removed from ownedHeadTypes before display, and the list stays null if
        // the state holds none; confirming sends HeadSetupState.Ready.
        if (headSetupViewState.showDeviceHeadsInfoDialog) {
            DeviceHeadsInfoDialog(
                ownedHeadTypes = headSetupViewState.ownedHeadTypes?.filterNotNull(),
                onConfirmButtonClicked = { onHeadSetupEvent(HeadSetupState.Ready) }
            )
        }

        // A missing title or message id falls back to R.string.common_empty, and a missing error
        // type is reported as General.Unknown when the dialog is confirmed.
        if (headSetupViewState.errorDialogContent.visible) {
            showErrorAlertDialog(
                title = stringResource(
                    id = headSetupViewState.errorDialogContent.title ?: R.string.common_empty
                ),
                message = stringResource(
                    id = headSetupViewState.errorDialogContent.message ?: R.string.common_empty
                ),
                confirmButtonTitle = stringResource(R.string.action_ok),
                onConfirmButtonClicked = {
                    onHeadSetupEvent(HeadSetupState.Failed(headSetupViewState.errorDialogContent.errorType ?: General.Unknown))
                }
            )
        }
    }

}

/**
 * Plays the recommended head's raw video resource in a PlayerView centered in the parent Box, and
 * starts or pauses it according to whether the mounted head matches.
 */
@Composable
private fun BoxScope.VideoContent(
    modifier: Modifier,
    currentHeadType: HeadType?,
    recommendedHeadType: HeadType
) {
    val context = LocalContext.current
    // Builds an android.resource URI from the app package name and the raw resource id, which
    // ExoPlayer can load as a MediaItem.
    val headAnimationUri = "android.resource://${context.packageName}/${recommendedHeadType.getRawRes()}"

    // The player is built once and kept across recompositions; it is muted, loops, and starts
    // playing as soon as it is prepared, before the head check below has run.
    val player = remember {
        ExoPlayer.Builder(context, context.createPlayerWithDecoderFallback()).build().apply {
            setMediaItem(MediaItem.fromUri(headAnimationUri))
            volume = 0.0f
            repeatMode = Player.REPEAT_MODE_ALL
            prepare()
            playWhenReady = true
        }
    }

    // The color is read here because the AndroidView update lambda is not composable and cannot
    // read MaterialTheme; it keeps the shutter the same color as the screen background.
    val shutterColor = MaterialTheme.colors.background.toArgb()

    // The factory only creates the view, while update runs again on recomposition, so hiding the
    // controller, the resize mode and the player binding are reapplied each time.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx)
        },
        modifier = modifier.align(Alignment.Center),
        update = {
            it.useController = false
            it.hideController()
            it.setShutterBackgroundColor(shutterColor)
            it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            it.player = player
        }
    )

    // Runs again whenever the mounted head changes: a match rewinds to position 0 and plays, while
    // a mismatch or null pauses on the current frame.
    LaunchedEffect(currentHeadType) {
        if (currentHeadType == recommendedHeadType) {
            player.seekTo(0)
            player.play()
        } else {
            player.pause()
        }
    }

    // Keyed on Unit, so the player is stopped and released only once, when VideoContent leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            player.stop()
            player.release()
        }
    }

}

/**
 * Card row for a correctly mounted head, with a check icon as its trailing content.
 */
@Composable
internal fun DeviceHeadSetupCorrectHead(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String? = null,
    description: String
) {
    TreatmentSetupItem(
        icon = icon,
        title = title,
        subtitle = subtitle,
        description = description
    ) {
        Icon(imageVector = Icons.Default.Check, contentDescription = null)
    }
}

@Composable
internal fun DeviceHeadSetupWrongHead(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String? = null,
    description: String
) {
    // Tints the row with the theme error color at 10% alpha to mark a wrong head.
    TreatmentSetupItem(
        backgroundColor = MaterialTheme.colors.error.copy(alpha = .10f),
        icon = icon,
        title = title,
        subtitle = subtitle,
        description = description
    ) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}

/**
 * Shown while no head is detected, with a spinner in place of the result icon.
 */
@Composable
internal fun DeviceHeadSetupProgressHead(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String? = null,
    description: String
) {
    TreatmentSetupItem(
        icon = icon,
        title = title,
        subtitle = subtitle,
        description = description
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Bottom card that picks one of three rows from currentHeadType and always shows the next button
 * below it.
 */
@Composable
internal fun BoxScope.DeviceHeadSetupProgressCard(
    recommendedHeadType: HeadType,
    currentHeadType: HeadType?,
    onContinueClicked: () -> Unit
) {
    // animateContentSize animates the height change when the row switches between the progress,
    // correct and wrong layouts.
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colors.background)
            .fillMaxWidth()
            .padding(bottom = Dimens.size24)
            .align(Alignment.BottomCenter)
            .animateContentSize()
    ) {
        // headName keeps its resource casing so it can be formatted into the description; only
        // titles are capitalized, so a name "face" becomes the title "Face" but stays "face"
        // inside the sentence.
        val headName = stringResource(recommendedHeadType.getNameRes())
        val capitalizedHeadName = headName.capitalizeFirstChar()
        // Resolved on every composition, although only the wrong-head row uses it, as its title.
        val contentWrongUse =
            stringResource(recommendedHeadType.getDeviceUseHintRes()).capitalizeFirstChar()
        // Null means no head is detected yet; otherwise equality with the recommendation chooses
        // between the correct and wrong rows.
        Box {
            if (currentHeadType != null) {
                if (currentHeadType == recommendedHeadType) {
                    DeviceHeadSetupCorrectHead(
                        icon = recommendedHeadType.getIconRes(),
                        title = capitalizedHeadName,
                        description = stringResource(R.string.head_setup_card_right_head_description)
                            .format(headName)
                    )
                } else {
                    DeviceHeadSetupWrongHead(
                        icon = recommendedHeadType.getIconRes(),
                        title = contentWrongUse,
                        description = stringResource(recommendedHeadType.getWrongUseDescriptionRes())
                    )
                }
            } else {
                DeviceHeadSetupProgressHead(
                    icon = recommendedHeadType.getIconRes(),
                    title = capitalizedHeadName,
                    description = stringResource(recommendedHeadType.getWrongUseDescriptionRes())
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The button appears in all three states, and the view model receives
            // HeadSetupState.Loading whichever head is mounted.
            buttonPrimary(
                text = stringResource(R.string.action_next),
                onClick = onContinueClicked
            )
        }
    }
}
