package com.pg.victoria.feature.error

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.pg.victoria.feature.error.status_bars.BluetoothOffStatusMessage
import com.pg.victoria.feature.error.status_bars.SmartphoneNoInternetMessage

/**
 * Shows the no-internet message, with visibility changes using the default fade.
 */
@Composable
internal fun AnimatedSmartphoneNoInternetBanner(
    modifier: Modifier = Modifier,
    visible: Boolean,
) {
    AnimatedStatusBarMessageBanner(
        modifier = modifier,
        visible = visible,
        content = { SmartphoneNoInternetMessage() },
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
    // The banner always fills the width, whatever modifier the caller passes, and fades in and out
    // unless other transitions are given.
    AnimatedVisibility(
        modifier = modifier.fillMaxWidth(),
        visible = visible,
        enter = enter,
        exit = exit,
        content = { content() },
    )
}

/**
 * Visible is fixed to true, so the Bluetooth-off message always shows.
 */
@Preview
@Composable
private fun StatusBarBannerPreview() {
    AnimatedStatusBarMessageBanner(visible = true) { BluetoothOffStatusMessage() }
}

/**
 * Shows the no-internet banner permanently visible.
 */
@Preview
@Composable
private fun SmartphoneNoInternetBannerPreview() {
    AnimatedSmartphoneNoInternetBanner(visible = true)
}
