package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.settings.settings.SettingsScreen

/**
 * Callers navigate to SettingsRoute and land on StARoute. These fades apply to
 * destinations inside this graph, both forwards and on back navigation.
 */
fun NavGraphBuilder.addSettingsGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.StARoutes.StARoute.route,
        route = AppRoute.ScreenRoutes.SettingsRoute.route,
        enterTransition = { fadeInForward() },
        exitTransition = { fadeOutForward() },
        popEnterTransition = { fadeInForward() },
        popExitTransition = { fadeOutForward() },
    ) {
        composable(AppRoute.StARoutes.StARoute.route) {
            SettingsScreen(navController)
        }
    }
}
