/*
 * Registers the standalone treatment flow as a nested graph, entered through
 * StandaloneTreatmentRoute and starting at SaARoute. Its one screen uses the same fade for forward
 * and pop transitions. Its back callback navigates to the init route instead of popping.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.standalone_treatment.StandaloneTreatmentsScreen

fun NavGraphBuilder.addStandaloneTreatmentGraph(navController: NavController) {

    navigation(
        startDestination = AppRoute.SaRoutes.SaARoute.route,
        route = AppRoute.ScreenRoutes.StandaloneTreatmentRoute.route
    ) {
        composable(
            AppRoute.SaRoutes.SaARoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() },
        ) {
            StandaloneTreatmentsScreen(navBack = {
                navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                    // Popping up to this nested graph's own route with inclusive removes the whole
                    // flow from the back stack, so back from the init screen cannot come back
                    // here.
                    popUpTo(AppRoute.ScreenRoutes.StandaloneTreatmentRoute.route) {
                        inclusive = true
                    }
                }
            })
        }
    }
}
