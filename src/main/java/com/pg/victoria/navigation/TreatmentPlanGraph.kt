/*
 * Registers treatment plan creation as a nested graph entered through TreatmentPlanCreationRoute,
 * with a single container destination whose completion callback opens the home route.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.treatment_plan_creation.guide.treatmentPlanScreen

fun NavGraphBuilder.addTreatmentPlanCreation(navController: NavController) {

    navigation(
        startDestination = AppRoute.TpRoutes.TpContainerRoute.route,
        route = AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.route
    ) {
        composable(
            AppRoute.TpRoutes.TpContainerRoute.route,
        ) {
            treatmentPlanScreen {
                navController.navigate(AppRoute.ScreenRoutes.HomeRoute.route) {
                    // popUpTo(0) with inclusive is meant to clear the entire back stack, leaving
                    // home as the root, so back cannot reopen plan creation.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        }
    }
}
