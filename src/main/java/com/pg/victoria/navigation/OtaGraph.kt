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

    // Entering OtaRoute always opens OuBRoute first, so callers reach the update screens only
    // through the power-on step.
    navigation(
        startDestination = AppRoute.OuRoutes.OuBRoute.route,
        route = AppRoute.ScreenRoutes.OtaRoute.route
    ) {

        /* =====================================================
           OtaTurnOnDevice — 전원 ON 안내
           ===================================================== */
        composable(AppRoute.OuRoutes.OuBRoute.route) {
            OtaTurnOnDeviceScreen(
                onBack = { navController.navigateUp() },
                onNext = {
                    navController.navigate(AppRoute.OuRoutes.OuCRoute.route) { // OtaUpdate
                        // Dropping OuBRoute means Back from the update screen skips the power-on
                        // step and leaves the OTA flow.
                        popUpTo(AppRoute.OuRoutes.OuBRoute.route) { inclusive = true }
                    }
                },
                onInterruptDeviceSetup = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.route)
                },
                onBluetoothUnsupported = {
                    navController.navigate(AppRoute.StIplRoutes.StLIplRoute.buildRoute(IplDeviceMode.VICTORIA))
                }
            )
        }

        /* =====================================================
           OtaUpdate — 펌웨어 다운로드 및 설치 진행
           ===================================================== */
        composable(AppRoute.OuRoutes.OuCRoute.route) {
            // OuBRoute was popped, so onOtaFailed's navigateUp returns to whatever screen opened
            // the OTA flow.
            OtaUpdateScreen(
                onOtaComplete = {
                    navController.navigate(AppRoute.OuRoutes.Ou32Route.route) {
                        // Removing the update screen keeps Back on the completion screen from
                        // re-entering download and install.
                        popUpTo(AppRoute.OuRoutes.OuCRoute.route) { inclusive = true }
                    }
                },
                onOtaFailed = {
                    navController.navigateUp()
                }
            )
        }

        /* =====================================================
           OtaComplete — 업데이트 완료 안내
           ===================================================== */
        composable(AppRoute.OuRoutes.Ou32Route.route) {
            OtaCompleteScreen(
                onConfirm = {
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
