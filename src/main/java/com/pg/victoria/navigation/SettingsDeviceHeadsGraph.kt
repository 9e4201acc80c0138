package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionScreen
import com.pg.victoria.feature.settings.device_heads.DeviceHeadsScreen

/**
 * Nested graph reached through SettingsDeviceHeadsRoute; entering it always starts at
 * DeviceHeadsRoute.
 */
fun NavGraphBuilder.addSettingsDeviceHeadsGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.SettingsDeviceHeadsRoutes.DeviceHeadsRoute.buildRoute(),
        route = AppRoute.ScreenRoutes.SettingsDeviceHeadsRoute.buildRoute()
    ) {
        composable(AppRoute.SettingsDeviceHeadsRoutes.DeviceHeadsRoute.buildRoute()) {
            DeviceHeadsScreen(
                onBack = { navController.popBackStack() },
                onNavigateToManualHeads = {
                    navController.navigate(AppRoute.SettingsDeviceHeadsRoutes.ManualHeadsSelectionRoute.buildRoute())
                }
            )
        }

        // This entry is always opened with isControlSelected set to false.
        composable(AppRoute.SettingsDeviceHeadsRoutes.ManualHeadsSelectionRoute.buildRoute()) {
            // Choosing heads leaves this nested graph for a MultiSkuRoutes destination, while
            // onBack only pops back to DeviceHeadsScreen.
            ManualHeadsSelectionScreen(
                isControlSelected = false,
                onBack = { navController.popBackStack() },
                onNavigateToHeadList = { headList ->
                    navController.navigate(
                        AppRoute.MultiSkuRoutes.HeadListRoute.buildRoute(headList)
                    )
                }
            )
        }
    }
}
