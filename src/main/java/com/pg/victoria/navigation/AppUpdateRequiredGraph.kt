/*
 * Registers a nested graph under ForceUpdateRoute with one destination, AhBRoute, which is also
 * its start, so navigating to ForceUpdateRoute opens that screen.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

/**
 * AppUpdate required Graph
 *
 */
internal fun NavGraphBuilder.addForceUpdateGraph()  {
    // One value serves as both the start destination and the composable's route, so the two cannot
    // drift apart.
    val currRoute = AppRoute.AhBRoutes.AhBRoute.route
    navigation(
        startDestination = currRoute,
        route = AppRoute.ScreenRoutes.ForceUpdateRoute.route,
    ) {
        composable(route = currRoute, content = ComposableSingletons.AppUpdateRequiredGraphKt.`lambda-1`)
    }
}
