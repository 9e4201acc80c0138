/*
 * Plays a cached video full screen, muted and looping, under a close button, with a loading dialog
 * and a no-internet message with retry drawn from the view model's state. The public
 * VideoPlayerScreen reads the view model's command and state, turns taps into DismissDialogEvent
 * or ReloadEvent, and goes back only when the dismiss command arrives. The private overload draws
 * from state alone and hands the first video's URI to FullScreenVideoPlayer. That player owns an
 * ExoPlayer tied to the URI, mirrors its events into a PlayerProperties state, and feeds
 * PlayerControls, which shows a play button and a progress bar for three seconds after a tap.
 */
package com.pg.victoria.feature.video_player

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.createPlayerWithDecoderFallback
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.components.TextHeader
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.components.dialogs.ProgressDialogCancellable
import com.pg.victoria.ui.common.components.smallButtonSecondary
import com.pg.victoria.ui.theme.Dimens.size12b
import com.pg.victoria.ui.theme.Dimens.size20b
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size32
import com.pg.victoria.ui.theme.Dimens.size40
import com.pg.victoria.ui.theme.Dimens.size56b
import com.pg.victoria.ui.theme.textPrimary
import kotlinx.coroutines.delay

@Composable
fun VideoPlayerScreen(
    viewModel: VideoPlayerViewModel,
    navToBack: () -> Unit
) {
    // The collected command is read again on each recomposition, so a new value from the view
    // model reaches the effect below.
    val command = viewModel.collectCommandAsState()
    // The effect is keyed on the command, so it runs once per distinct command value; an equal
    // value arriving again does not restart it.
    LaunchedEffect(command) {
        when (command) {
            // Only the dismiss command leaves the screen; every other command is ignored here.
            VideoPlayerViewModel.ViewAction.DismissDialogAction.DismissDialogActionImpl -> navToBack()
            else -> {}
        }
    }

    // The stateless overload gets only the current state and two callbacks, so it can be drawn
    // without a view model.
    VideoPlayerScreen(
        viewState = viewModel.collectStateAsState(),
        onCloseVideoClicked = { viewModel.sendEvent(VideoPlayerEvent.DismissDialogEvent) },
        onVideoRetryClicked = { viewModel.sendEvent(VideoPlayerEvent.ReloadEvent) }
    )
}

@Composable
private fun VideoPlayerScreen(
    viewState: VideoPlayerViewModel.State,
    onCloseVideoClicked: () -> Unit,
    onVideoRetryClicked: () -> Unit
) {
    // Children of this Box are drawn in order, each over the ones before it; the app bar also gets
    // zIndex 1 so it stays above the full-size player view.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Modal Dialogs
        if (viewState.isNoInternetDialogVisible) {
            NoInternetDialog(onVideoRetryClicked = { onVideoRetryClicked() })
        }

        // Cancelling the progress dialog sends the same dismiss event as the close button.
        if (viewState.isLoading) {
            ProgressDialogCancellable(
                text = a(R.string.common_loading),
                onCloseRequest = onCloseVideoClicked
            )
        }

        // Video Player
        val context = LocalContext.current
        // Only the first video in the list is used; a null or empty list gives null, and nothing
        // plays.
        val preferredVideo = viewState.screenAssets.videos?.firstOrNull()

        // The player is built only when isAssetCached returns true for that video; otherwise only
        // the black background and the app bar show.
        preferredVideo?.takeIf { it.isAssetCached() }?.let { video ->
            FullScreenVideoPlayer(context, video.assetUri)
        }

        // App Bar with close button
        TopAppBarWithLogo(
            modifier = Modifier.zIndex(1f),
            navigationIconVector = ImageVector.vectorResource(R.drawable.ic_cancel_thin),
            navigationIconTintColor = MaterialTheme.colors.surface,
            navigationIconClicked = onCloseVideoClicked,
            isLogoVisible = false
        )
    }
}

@Composable
private fun FullScreenVideoPlayer(context: Context, videoUri: String) {
    // remember is keyed on videoUri, so a later videoUri builds a new player for it.
    val exoPlayer = remember(videoUri) {
        // The player starts muted and loops the item forever; prepare followed by playWhenReady =
        // true makes playback begin on its own once enough media is buffered.
        ExoPlayer.Builder(context, context.createPlayerWithDecoderFallback()).build().apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            volume = 0f
            repeatMode = Player.REPEAT_MODE_ALL
            prepare()
            playWhenReady = true
        }
    }

    // This flag is remembered without a key, so it keeps its value when the URI changes and a new
    // player is built.
    var shouldShowControls by remember { mutableStateOf(false) }

    // Automatically hide controls after 3 seconds
    LaunchedEffect(shouldShowControls) {
        // Each change of the flag restarts the effect: turning it on starts a fresh 3000 ms wait,
        // and turning it off first cancels the wait and does nothing.
        if (shouldShowControls) {
            delay(3000) // Wait 3 seconds
            shouldShowControls = false // Hide controls after 3 seconds of inactivity
        }
    }

    // Player state
    val (playerProps, setPlayerProps) = remember {
        // The initial times are 0, and the real values come from the first player event. This
        // state is remembered without a key, so after a URI change it holds the old values until
        // the new player reports.
        mutableStateOf(PlayerProperties(exoPlayer.isPlaying, 0L, 0L, exoPlayer.playbackState))
    }

    // Attach listener to player for updating states
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            // onEvents runs once per batch of player changes. It rebuilds all four fields from the
            // player, so the bar moves only when the player reports events, not on a timer.
            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
                // Media3 gives a negative duration while it is unknown; coerceAtLeast turns that
                // into 0, which the progress bar treats as empty.
                setPlayerProps(
                    playerProps.copy(
                        isPlaying = player.isPlaying,
                        currentTime = player.currentPosition.coerceAtLeast(0L),
                        totalDuration = player.duration.coerceAtLeast(0L),
                        playbackState = player.playbackState
                    )
                )
            }
        }

        // The effect is keyed on the player, so a new player gets its own listener and the old one
        // is disposed.
        exoPlayer.addListener(listener)

        // The listener is removed first, then the player is stopped and released to free its
        // decoders. A released player cannot be reused, which is why it lives only until it is
        // replaced or this composable leaves.
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.stop()
            exoPlayer.release()
        }
    }

    // Toggle controls visibility on touch
    AndroidView(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // A tap while the controls are visible hides them at once instead of waiting for
                // the timer.
                shouldShowControls = !shouldShowControls
            },
        factory = {
            PlayerView(it)
        }, update = { playerView ->
            playerView.apply {
                // update runs again on recompositions and reassigns the player, so the view
                // follows a newly built player after a URI change.
                useController = false // Hide default player controls
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                player = exoPlayer
            }
        }
    )

    // Custom controls - Show only if shouldShowControls is true
    PlayerControls(
        modifier = Modifier.fillMaxSize(),
        isVisible = shouldShowControls,
        isPlaying = playerProps.isPlaying,
        onPauseToggle = {
            when {
                // Playing pauses; a player ended by the last reported state seeks to 0 and
                // resumes; anything else calls play.
                exoPlayer.isPlaying -> exoPlayer.pause()
                // The ended check reads playbackState from the mirrored state, not from the player
                // itself.
                !exoPlayer.isPlaying && playerProps.playbackState == Player.STATE_ENDED -> {
                    exoPlayer.seekTo(0)
                    exoPlayer.playWhenReady = true
                }
                else -> exoPlayer.play()
            }

            setPlayerProps(playerProps.copy(isPlaying = !playerProps.isPlaying))
        },
        totalDuration = playerProps.totalDuration,
        currentTime = playerProps.currentTime,
        playbackState = playerProps.playbackState
    )
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun PlayerControls(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    isPlaying: Boolean,
    onPauseToggle: () -> Unit,
    totalDuration: Long,
    currentTime: Long,
    playbackState: Int,
) {
    // Fading the whole overlay in and out also drives the slide set on the progress bar.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = modifier
    ) {
        // The black layer at 0.6 alpha dims the video while the controls are shown.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f))
        ) {
            IconButton(
                onClick = onPauseToggle,
                modifier = Modifier
                    .padding(size20d)
                    .size(size56b)
                    .align(Alignment.Center),
                content = {
                    Icon(
                        modifier = Modifier.fillMaxSize(),
                        painter = when {
                            // The pause icon comes first, so replay shows only when not playing
                            // and the state is ENDED.
                            isPlaying -> painterResource(id = R.drawable.ic_pause_native) // Show Pause icon when playing
                            playbackState == Player.STATE_ENDED -> painterResource(id = R.drawable.ic_replay_native) // Show Replay icon when video ends
                            else -> painterResource(id = R.drawable.ic_play_native) // Show Play icon when paused
                        },
                        contentDescription = null,
                        tint = MaterialTheme.colors.surface,
                    )
                }
            )

            // animateEnterExit slides the bar in from below by its own height and back out, in
            // step with the fade of the parent.
            Box(
                modifier = Modifier
                    .padding(horizontal = size20b)
                    .padding(bottom = size40)
                    .align(Alignment.BottomCenter)
                    .animateEnterExit(
                        enter = slideInVertically(initialOffsetY = { it }),
                        exit = slideOutVertically(targetOffsetY = { it }),
                    )
            ) {
                // The 4 dp rounded track spans the full width and draws in textPrimary; the fill
                // inside draws in surface.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colors.textPrimary)
                ) {
                    // The fill width is currentTime / totalDuration, for example 15000 / 60000
                    // gives 0.25 of the track; a duration of 0 gives an empty bar.
                    Spacer(
                        modifier = Modifier
                            .clip(RoundedCornerShape(50)) // Rounded corners for the progress bar
                            .background(MaterialTheme.colors.surface)
                            .fillMaxHeight()
                            .fillMaxWidth(if (totalDuration > 0L) currentTime.toFloat() / totalDuration.toFloat() else 0f)
                    )
                }
            }
        }
    }
}

@Composable
private fun NoInternetDialog(
    onVideoRetryClicked: () -> Unit
) {
    // The message is centered across the full screen, and its only action is the retry callback.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center).fillMaxWidth().padding(size32),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextHeader(
                text = a(R.string.common_oops),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onSurface
            )
            TextNormal(
                text = a(R.string.common_error_no_internet_connection_message),
                modifier = Modifier.fillMaxWidth().padding(bottom = size24e, top = size12b),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onSurface
            )
            smallButtonSecondary(
                text = a(R.string.action_retry),
                onClick = onVideoRetryClicked
            )
        }
    }
}
