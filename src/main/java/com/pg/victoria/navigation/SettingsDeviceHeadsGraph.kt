package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionScreen
import com.pg.victoria.feature.settings.device_heads.DeviceHeadsScreen

/**
 * Nested graph reached through SettingsDeviceHeadsRoute; entering it always starts at
 * StIRoute.
 */
fun NavGraphBuilder.addSettingsDeviceHeadsGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.StIRoutes.StIRoute.route,
        route = AppRoute.ScreenRoutes.SettingsDeviceHeadsRoute.route
    ) {
        composable(AppRoute.StIRoutes.StIRoute.route) {
            DeviceHeadsScreen(
                navToBack = { navController.popBackStack() },
                navToManualSelection = {
                    navController.navigate(AppRoute.StIRoutes.Ms72Route.route)
                }
            )
        }

        // This entry is always opened with isMultiSkuFlow set to false.
        composable(AppRoute.StIRoutes.Ms72Route.route) {
            // Choosing heads leaves this nested graph for a MsRoutes destination, while
            // onBack only pops back to DeviceHeadsScreen.
            ManualHeadsSelectionScreen(
                isMultiSkuFlow = false,
                navToBack = { navController.popBackStack() },
                navToHeadsConfirmed = { headList ->
                    navController.navigate(
                        AppRoute.MsRoutes.MsERoute.buildRoute(headList)
                    )
                }
            )
        }
    }
}
