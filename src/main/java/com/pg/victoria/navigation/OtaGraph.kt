package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.ota.complete.OtaCompleteScreen
import com.pg.victoria.feature.ota.download_and_install.OtaUpdateScreen
import com.pg.victoria.feature.ota.turn_on.OtaTurnOnDeviceScreen
import com.pg.victoria.model.bluetooth.IplDeviceMode

/* =====================================================
   Graph: OTA
   ===================================================== */

fun NavGraphBuilder.addOtaGraph(navController: NavController) {

    // Entering OtaRoute always opens Ou3bRoute first, so callers reach the update screens only
    // through the power-on step.
    navigation(
        startDestination = AppRoute.OuRoutes.Ou3bRoute.route,
        route = AppRoute.ScreenRoutes.OtaRoute.route
    ) {

        /* =====================================================
           OtaTurnOnDevice — 전원 ON 안내
           ===================================================== */
        composable(AppRoute.OuRoutes.Ou3bRoute.route) {
            OtaTurnOnDeviceScreen(
                navToBack = { navController.navigateUp() },
                navToOtaDownload = {
                    navController.navigate(AppRoute.OuRoutes.Ou3cRoute.route) { // OtaUpdate
                        // Dropping Ou3bRoute means Back from the update screen skips the power-on
                        // step and leaves the OTA flow.
                        popUpTo(AppRoute.OuRoutes.Ou3bRoute.route) { inclusive = true }
                    }
                },
                navToDeviceSetup = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.route)
                },
                navToWifiSettings = {
                    navController.navigate(AppRoute.StIplRoutes.StLRoute.buildRoute(IplDeviceMode.VICTORIA))
                }
            )
        }

        /* =====================================================
           OtaUpdate — 펌웨어 다운로드 및 설치 진행
           ===================================================== */
        composable(AppRoute.OuRoutes.Ou3cRoute.route) {
            // Ou3bRoute was popped, so navToBack's navigateUp returns to whatever screen opened
            // the OTA flow.
            OtaUpdateScreen(
                navToComplete = {
                    navController.navigate(AppRoute.OuRoutes.Ou32Route.route) {
                        // Removing the update screen keeps Back on the completion screen from
                        // re-entering download and install.
                        popUpTo(AppRoute.OuRoutes.Ou3cRoute.route) { inclusive = true }
                    }
                },
                navToBack = {
                    navController.navigateUp()
                }
            )
        }

        /* =====================================================
           OtaComplete — 업데이트 완료 안내
           ===================================================== */
        composable(AppRoute.OuRoutes.Ou32Route.route) {
            OtaCompleteScreen(
                onDone = {
                    navController.navigate(AppRoute.ScreenRoutes.HomeRoute.route) {
                        // Popping Home inclusively before pushing it leaves one fresh Home entry,
                        // clearing any OTA screens stacked above it.
                        popUpTo(AppRoute.ScreenRoutes.HomeRoute.route) { inclusive = true }
                    }
                }
            )
        }
    }
}
