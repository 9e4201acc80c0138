/*
 * Chooses what goes at the bottom of the main screen. When showBottomBarOnScreens returns true for
 * the current navigation state, BottomNavigationBar is drawn with the supplied navigation-bar
 * padding. Otherwise a full-width spacer is drawn instead, so the layout below the content stays
 * consistent either way.
 */
package com.pg.victoria.feature.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.pg.victoria.navigation.AppRoute

@Composable
internal fun renderNavigationBar(
    bottomNavigationItems: List<AppRoute.ScreenRoutes>,
    navController: NavHostController,
    navigationBarInset: PaddingValues
) {
    if (showBottomBarOnScreens(bottomNavigationItems, navController)) {
        // The inset is applied as outer padding, so the bar sits clear of the system navigation
        // area.
        BottomNavigationBar(
            modifier = Modifier.padding(navigationBarInset),
            navController = navController,
            bottomNavigationItems = bottomNavigationItems
        )
    } else {
        // Reserves the system navigation bar area while the bottom bar is hidden
        Spacer(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxWidth()
        )
    }
}
