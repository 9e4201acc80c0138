/*
 * Shows a full-width banner whose appearance and disappearance fade, driven by a visibility flag.
 * The no-internet variant takes its content lambda from ComposableSingletons and hands it to the
 * generic banner. The generic banner forwards everything to AnimatedVisibility.
 */
package com.pg.victoria.feature.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun AnimatedSmartphoneNoInternetBanner(
    modifier: Modifier = Modifier,
    visible: Boolean,
) {
    AnimatedStatusBarMessageBanner(
        modifier = modifier,
        visible = visible,
        content = ComposableSingletons.smartphoneNoInternetContent,
    )
}

@Composable
fun AnimatedStatusBarMessageBanner(
    modifier: Modifier = Modifier,
    visible: Boolean,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    content: @Composable () -> Unit,
) {
    // Width is filled after the caller's modifier chain. The content stays composed while visible
    // is true and also while the exit animation runs.
    AnimatedVisibility(
        modifier = modifier.fillMaxWidth(),
        visible = visible,
        enter = enter,
        exit = exit,
        content = { content() },
    )
}
