package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.navigation.AllTreatmentsRoute
import com.pg.victoria.feature.home.all_treatments.AllTreatmentsViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.addAllTreatmentsGraph(navController: NavController) {

    navigation(
        startDestination = AllTreatmentsRoutes.AllTreatments.route,
        route = HomeRoutes.AllTreatments.route
    ) {
        composable(AllTreatmentsRoutes.AllTreatments.route) {
            AllTreatmentsRoute(
                koinViewModel<AllTreatmentsViewModel>(),
                koinViewModel<SessionDetailViewModel>(parameters = { parametersOf() }),
                navigateBack = { navController.popBackStack() },
                navigateToCancelPlan = {
                    navController.navigate(SessionRoutes.CancelTreatmentPlanConfirmation.route)
                },
                navigateToSessionDetailsWithLastTreatmentPlanAvailable = { treatmentPlan, sessionId ->
                    navController.navigate(
                        SessionDetailRoutes.SessionDetailWithLastTreatmentPlan.deeplinkRoute(
                            treatmentPlan = treatmentPlan,
                            sessionId = sessionId
                        )
                    )
                },
            )
        }
    }
}
