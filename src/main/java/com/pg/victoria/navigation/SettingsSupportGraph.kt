/*
 * Registers the support part of settings as a nested graph whose only destination is the support
 * screen, which gets a back lambda that pops the shared NavController. No transitions are set
 * here.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.support.SettingsSupportScreen

/**
 * Single-screen graph: SettingsSupportRoute opens StYRoute, and back pops it to whichever
 * screen opened it.
 */
fun NavGraphBuilder.addSettingsSupportGraph(navController: NavController) {
    // The graph's own route lets callers open the section without knowing the screen route inside
    // it.
    navigation(
        startDestination = AppRoute.StYRoutes.StYRoute.route,
        route = AppRoute.ScreenRoutes.SettingsSupportRoute.route,
    ) {
        composable(AppRoute.StYRoutes.StYRoute.route) {
            SettingsSupportScreen(navBack = { navController.popBackStack() })
        }
    }
}
