package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.support.SettingsSupportScreen

/**
 * Single-screen graph: SettingsSupportRoute opens SupportRoute, and back pops it to whichever
 * screen opened it.
 */
fun NavGraphBuilder.addSettingsSupportGraph(navController: NavController) {
    navigation(
        startDestination = AppRoutes.SettingsSupportRoutes.SupportRoute.route,
        route = AppRoutes.ScreenRoutes.SettingsSupportRoute.route,
    ) {
        composable(AppRoutes.SettingsSupportRoutes.SupportRoute.route) {
            SettingsSupportScreen(onBackClick = { navController.popBackStack() })
        }
    }
}
