/*
 * Registers a nested navigation graph for a two-screen flow: the get-ready screen, then the skin
 * compatibility screen. Opening the graph's route shows the get-ready screen, whose callback
 * pushes the second screen. From there the user leaves to Init with the flow cleared, or opens
 * device setup or video. All moves go through the given NavController.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.skin_compatibility.GetReadyScreen
import com.pg.victoria.feature.skin_compatibility.guide.SkinCompatibilityScreen

internal fun NavGraphBuilder.addSkinCompatibility(
    navController: NavController
) {
    // The graph route wraps both destinations, so popping it later removes the whole flow at once.
    navigation(
        startDestination = AppRoute.SkRoutes.SkARoute.route,
        route = AppRoute.ScreenRoutes.SkinCompatibilityRoute.route
    ) {
        // The same fades run on push and on pop, so Back looks like forward movement.
        composable(
            route = AppRoute.SkRoutes.SkARoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) {
            GetReadyScreen(
                navToSkinCompat = {
                    navController.navigate(AppRoute.SkRoutes.SkBRoute.route)
                }
            )
        }

        // No transitions are set here, so this destination uses the host's defaults.
        composable(
            route = AppRoute.SkRoutes.SkBRoute.route
        ) {
            // Device setup and video are pushed without popUpTo, so Back from them returns to this
            // screen.
            SkinCompatibilityScreen(
                onNavigationFinish = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // Drop the whole skin compatibility graph from the back stack
                        popUpTo(AppRoute.ScreenRoutes.SkinCompatibilityRoute.route) {
                            // Inclusive also pops the nested graph's own entry, so Back from
                            // Init never returns to either screen of this flow.
                            inclusive = true
                        }
                    }
                },
                navToDeviceSetup = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.route)
                },
                onNavToVideo = {
                    navController.navigate(AppRoute.ScreenRoutes.VideoPlayerRoute.route)
                }
            )
        }
    }
}
