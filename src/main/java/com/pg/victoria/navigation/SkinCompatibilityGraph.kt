package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.skin_compatibility.GetReadyScreen
import com.pg.victoria.feature.skin_compatibility.guide.SkinCompatibilityScreen
import com.pg.victoria.navigation.AppRoute
import routes.SkinCompatibilityRoutes

internal fun NavGraphBuilder.addSkinCompatibility(
    navController: NavController
) {
    // Navigating to SkinCompatibilityRoute always opens GetReady first, as the start destination.
    navigation(
        startDestination = SkinCompatibilityRoutes.GetReadyRoute.route,
        route = AppRoute.SkinCompatibilityRoute.route
    ) {
        composable(
            route = SkinCompatibilityRoutes.GetReadyRoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) {
            // No popUpTo here keeps GetReady on the back stack beneath the container.
            GetReadyScreen(
                onGetReadyClick = {
                    navController.navigate(SkinCompatibilityRoutes.SkContainerRoute.route)
                }
            )
        }

        composable(
            route = SkinCompatibilityRoutes.SkContainerRoute.route
        ) {
            // Device setup and video are pushed on top without popping, so Back from them returns
            // to this screen.
            SkinCompatibilityScreen(
                onSuccessNextClick = {
                    navController.navigate(AppRoute.SettingsRoute.route) {
                        // Drop the whole skin compatibility graph from the back stack
                        popUpTo(AppRoute.SkinCompatibilityRoute.route) {
                            // Inclusive also pops the nested graph's own entry, so Back from
                            // Settings never returns to either screen of this flow.
                            inclusive = true
                        }
                    }
                },
                onDeviceConnectionClick = {
                    navController.navigate(AppRoute.DeviceSetupRoute.route)
                },
                onVideoClick = {
                    navController.navigate(AppRoute.VideoPlayerRoute.route)
                }
            )
        }
    }
}
