/*
 * Navigates to a bottom-bar route only when it differs from the route held in the given Compose
 * State, using navigateToScreen's options.
 */
package com.pg.victoria.feature.main

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.pg.victoria.navigation.AppRoute

internal fun navigateIfNotCurrent(
    screen: AppRoute.ScreenRoutes,
    currentRoute: State<String?>,
    navController: NavHostController
) {
    // Choosing the tab that is already shown does nothing, so no duplicate destination is pushed.
    if (screen.route != currentRoute.value) {
        navController.navigate(screen.route, navigateToScreen(screen))
    }
}
