package com.pg.victoria.feature.registration.marketing_settings

import androidx.compose.foundation.layout.d
import androidx.compose.runtime.Composable
import com.pg.victoria.ui.common.components.TopAppBarWithLogo

/**
 * ComposableSingletons collects the composable lambdas used by the marketing settings screen
 */
object ComposableSingletons {
    /**
     * The menu handler is empty, so tapping the menu has no effect.
     */
    val topAppBarContent: @Composable () -> Unit = {
        TopAppBarWithLogo(
            onMenuClick = {}
        )
    }

    /**
     * Shows the Firebase dialog open; cancelling it does nothing.
     */
    val previewOptionOne: @Composable (d) -> Unit = {
        showMarketingSettingsContent(
                state = MarketingSettingsViewModel.UiState(showFirebaseDialog = true),
                onCancelFirebaseDialog = {}
        )
    }

    /**
     * Shows the UXCam dialog open; the cancel callback still does nothing.
     */
    val previewOptionTwo: @Composable (d) -> Unit = {
        showMarketingSettingsContent(
                state = MarketingSettingsViewModel.UiState(showUXCamDialog = true),
                onCancelFirebaseDialog = {}
        )
    }

}
