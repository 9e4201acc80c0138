package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.pg.victoria.feature.app_landing.AppLandingScreen
import com.pg.victoria.feature.app_landing.app_landing_nc.AppLandingScreenNC

/**
 * Adds the App Landing Graph to the NavGraphBuilder.
 *
 * @param navController The NavController used for navigation.
 */
internal fun NavGraphBuilder.addAppLandingGraph(
    navController: NavController
) {
    // Navigating to AppLandingRoute opens AhSRoute; the device-name screen is reached only through
    // its own route.
    navigation(startDestination = AppRoute.AlRoutes.AhSRoute.route, route = AppRoute.ScreenRoutes.AppLandingRoute.route) {
        composable(route = AppRoute.AlRoutes.AhSRoute.route) {
            AppLandingScreen(
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // The inclusive pop removes the whole landing graph, so Back from Init
                        // does not return here.
                        popUpTo(AppRoute.ScreenRoutes.AppLandingRoute.route) { inclusive = true }
                    }
                }
            )
        }

        composable(route = AppRoute.AlRoutes.AlRRoute.route, arguments = listOf(
            navArgument("deviceName") { type = NavType.StringType }
        )) {
            // deviceName is a non-nullable StringType, so the route must carry it; the !! throws
            // if arguments are absent.
            AppLandingScreenNC(
                deviceName = it.arguments?.getString("deviceName")!!,
                navigateToWelcome = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.AppLandingRoute.route) { inclusive = true }
                    }
                }
            )
        }
    }

}
