/*
 * Registers a nested navigation graph, entered through the not-available screen route, whose
 * single start destination shows the discovery-unavailable screen with fade transitions; its
 * callbacks either restart navigation at the init route or close the host activity.
 */
package com.pg.victoria.navigation

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.discovery_service_not_available.DiscoveryServiceNotAvailableScreen

/**
 * Adds the Discovery Service Not Available screen as a nested graph.
 */
fun NavGraphBuilder.addDiscoveryServiceNotAvailableGraph(navController: NavController) {
    // Held in one value so the graph's start destination and the composable's route always match;
    // if they differed, entering the graph would find no destination.
    val startDestination = AppRoute.AlBRoutes.AlKRoute.route
    navigation(
        startDestination = startDestination,
        route = AppRoute.ScreenRoutes.DiscoveryServiceNotAvailableRoute.route
    ) {
        composable(
            route = startDestination,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() }
        ) {
            // The safe cast yields null when the context is not an Activity, and then navBack
            // silently does nothing.
            val activity = LocalContext.current as? Activity
            DiscoveryServiceNotAvailableScreen(
                navToInit = {
                    // Go back to the init route with the whole back stack cleared.
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // Popping with inclusive set also removes the root entry, so pressing back
                        // from init cannot return here.
                        popUpTo(0) { inclusive = true }
                    }
                },
                navBack = {
                    activity?.finish()
                }
            )
        }
    }
}
