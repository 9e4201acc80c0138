/*
 * Holds fixed composable lambdas: a logo top app bar whose navigation click does nothing, and two
 * renderings of the marketing settings screen that each open one dialog.
 */
package com.pg.victoria.feature.registration.marketing_settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.pg.victoria.ui.common.components.TopAppBarWithLogo

/**
 * ComposableSingletons collects the composable lambdas used by the marketing settings screen
 */
object ComposableSingletons {
    val topAppBarContent: @Composable () -> Unit = {
        TopAppBarWithLogo(
            navigationIconClicked = {}
        )
    }

    /**
     * Ignores its PaddingValues argument and renders the screen with only showFirebaseDialog set
     * and a no-op click handler.
     */
    val previewOptionOne: @Composable (PaddingValues) -> Unit = {
        MarketingSettingsScreen(
                viewState = MarketingSettingsViewModel.State(showFirebaseDialog = true),
                onClick = {}
        )
    }

    /**
     * Same as previewOptionOne, but sets showUXCamDialog instead.
     */
    val previewOptionTwo: @Composable (PaddingValues) -> Unit = {
        MarketingSettingsScreen(
                viewState = MarketingSettingsViewModel.State(showUXCamDialog = true),
                onClick = {}
        )
    }

}
