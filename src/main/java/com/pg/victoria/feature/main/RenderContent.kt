/*
 * Lays out the main screen content: the navigation host drawn on the theme background and inset by
 * the given padding, with a connection status bar layered after it in the same Box when BLE
 * debugging is on and a status exists.
 */
package com.pg.victoria.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.pg.victoria.navigation.MainScreenNavHost

@Composable
internal fun renderContent(
    navController: NavHostController,
    modifier: Modifier,
    isBleDebugEnabled: Boolean,
    connectionStatus: String?,
    paddingValues: PaddingValues
) {
    // The outer Box gets a fresh Modifier, so the caller's modifier applies only to the nav host.
    Box(modifier = Modifier) {
        MainScreenNavHost(
            navController = navController,
            modifier = modifier
                .background(MaterialTheme.colors.background)
                .padding(paddingValues)
        )
        // Both conditions are required, so a null status hides the bar even when debugging is
        // enabled.
        if (isBleDebugEnabled && connectionStatus != null) {
            ConnectionStatusBar(connectionStatus)
        }
    }
}
