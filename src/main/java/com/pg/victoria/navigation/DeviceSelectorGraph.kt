/*
 * Adds a nested navigation graph for device selection, entered through the start route. The
 * selector screen hands back two callbacks that open either a connected or a non-connected device
 * landing route, emptying the back stack first. A second route shows a coming-soon screen whose
 * back action pops one entry. The NavController passed in is captured by these callbacks.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.common.extensions.fadeInBackward
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutBackward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.device_selector.DeviceSelectorScreen
import com.pg.victoria.feature.device_selector.coming_soon.DeviceSelectorComingSoonScreen

fun NavGraphBuilder.addDeviceSelectorGraph(navController: NavController) {
    // One value serves as both the graph's start destination and the first composable's route, so
    // the two always match.
    val startDestination = AppRoute.AhERoutes.AhERoute.route
    navigation(
        startDestination = startDestination,
        route = AppRoute.ScreenRoutes.DeviceSelectorRoute.route
    ) {
        composable(
            route = startDestination,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInBackward() },
            popExitTransition = { fadeOutBackward() }
        ) {
            DeviceSelectorScreen(
                navToConnectedDeviceLandingScreen = {
                    // Clear the whole back stack before opening the next screen
                    navController.navigate(AppRoute.AlRoutes.AhSRoute.route) {
                        popUpTo(0) {
                            inclusive = true
                        }
                    }
                },
                navToNonConnectedDeviceLandingScreen = { deviceName: String ->
                    navController.navigate(AppRoute.AlRoutes.AlRRoute.buildRoute(deviceName)) {
                        // Same clearing as the connected path, so back from the landing screen
                        // cannot return to the selector.
                        popUpTo(0) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        // No transitions are given here, so the NavHost defaults apply.
        composable(route = AppRoute.AhERoutes.AhGRoute.route) {
            DeviceSelectorComingSoonScreen(
                navBack = {
                    navController.popBackStack()
                }
            )
        }
    }
}
