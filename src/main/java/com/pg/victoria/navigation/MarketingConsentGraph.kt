/*
 * Adds a nested graph showing the marketing settings screen, which navigates to the init route
 * when its trailing callback runs.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.registration.marketing_settings.MarketingSettingsViewModel
import com.pg.victoria.feature.registration.marketing_settings.MarketingSettingsScreen
import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.addMarketingConsentGraph(navController: NavController) {
    // Navigating to the consent route opens the CaD destination first, since it is the start
    // destination.
    navigation(
        startDestination = AppRoute.CaDRoutes.CaDRoute.route,
        route = AppRoute.ScreenRoutes.MarketingConsentRoute.route
    ) {
        composable(AppRoute.CaDRoutes.CaDRoute.route) {
            val viewModel : MarketingSettingsViewModel = koinViewModel()
            MarketingSettingsScreen(viewModel) {
                navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                    // The inclusive pop removes the consent graph and its screen, so pressing back
                    // from init cannot return here.
                    popUpTo(AppRoute.ScreenRoutes.MarketingConsentRoute.route) { inclusive = true }
                }
            }

        }
    }
}
