/*
 * Registers a nested navigation graph for the all-treatments screen. Navigating to
 * AllTreatmentsRoute lands on the ClMRoute destination. Its composable gets two view models from
 * Koin and maps the screen's callbacks onto NavController calls: back pops the stack, and new
 * treatment opens plan creation. First treatment builds its route from the chosen plan and session
 * id.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsScreen
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.addAllTreatmentsGraph(navController: NavController) {

    // The start destination has to be a route declared inside this block, which is why it matches
    // the single composable below.
    navigation(
        startDestination = AppRoute.ClRoutes.ClMRoute.route,
        route = AppRoute.ScreenRoutes.AllTreatmentsRoute.route
    ) {
        composable(AppRoute.ClRoutes.ClMRoute.route) {
            AllTreatmentsScreen(
                koinViewModel<AllTreatmentsViewModel>(),
                koinViewModel<SessionDetailViewModel>(parameters = { parametersOf(null) }),
                navBack = { navController.popBackStack() },
                navigateToNewTreatment = {
                    navController.navigate(AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.route)
                },
                navigateToFirstTreatment = { treatmentPlan, sessionId ->
                    navController.navigate(
                        AppRoute.ScreenRoutes.FirstTreatmentRoute.buildRoute(
                            fullTreatmentPlan = treatmentPlan,
                            sessionId = sessionId
                        )
                    )
                },
            )
        }
    }
}
