package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.w
import com.pg.victoria.feature.first_treatment.feedback.FeedbackScreen
import com.pg.victoria.feature.first_treatment.treatment.treatmentScreen
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtARoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtAbRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtCRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtDHeadRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtERoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtGRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtHRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtIPlanRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.FtQRoute
import com.pg.victoria.navigation.AppRoutes.FirstTreatmentRoutes.OtBRoute
import com.pg.victoria.navigation.AppRoutes.ScreenRoutes
import com.pg.victoria.navigation.AppRoutes.ScreenRoutes.FirstTreatmentRoute
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

fun NavGraphBuilder.addFirstTreatmentGraph(navController: NavController) {
    // Navigating to this graph's route opens FtARoute first.
    navigation(
        startDestination = FtARoute.route,
        route = FirstTreatmentRoute.route,
    ) {
        composable(
            route = FtARoute.route,
            arguments = listOf(
                navArgument("fullTreatmentPlan") { type = w.m },
                navArgument(
                    name = "sessionId",
                ) { type = w.m },
            ),
        ) {
            navController.showOverviewScreen()
        }
        composable(
            route = FtCRoute.route,
        ) {
            navController.skinPreparationContent()
        }
        composable(
            route = FtAbRoute.route,
        ) {
            navController.establishConnectionContent()
        }
        composable(
            route = FtDHeadRoute.route,
        ) {
            navController.headSetupContent()
        }
        composable(
            route = FtERoute.route,
        ) {
            navController.energySetupContent()
        }
        composable(
            route = FtQRoute.route,
        ) {
            navController.treatmentMethodContent()
        }
        composable(
            route = FtGRoute.route,
        ) {
            navController.showRecommendations()
        }
        composable(
            route = FtHRoute.route,
        ) {
            treatmentScreen(
                onNavigateForward = { planUpdateReason ->
                    navController.navigate(
                        FtIPlanRoute.buildRoute(
                            planUpdateReason = planUpdateReason,
                        ),
                    ) {
                        // Inclusive pop up to the start destination drops every earlier step of
                        // this flow, so Back from the plan screen cannot return into the treatment
                        // setup.
                        popUpTo(FtARoute.route) {
                            inclusive = true
                        }
                    }
                },
                onNavigateBack = {
                    navController.popBackStack()
                },
            )
        }
        composable(
            route = FtIPlanRoute.route,
        ) {
            // A missing argument, a JSON literal null (accepted by the nullable serializer) and
            // unparsable text all yield null, so the screen below always gets a value, possibly
            // null.
            val planUpdateReason = it.arguments?.getString("planUpdateReason")?.let { string ->
                try {
                    Json.decodeFromString(TreatmentPlanUpdateReason.serializer().nullable, string)
                } catch (e: Exception) {
                    // A parse failure is logged and swallowed instead of leaving the destination.
                    Timber.e("Parameter " + string + " can not be parsed.\n" + e.stackTrace)
                    null
                }
            }

            // The same decoded reason, null included, goes to the view model and to both forward
            // routes.
            FeedbackScreen(
                viewModel = koinViewModel(parameters = { parametersOf(planUpdateReason) }),
                onNavigateForward = { bodyPart ->
                    navController.navigate(
                        ScreenRoutes.ProgressRoute.buildRoute(
                            planUpdateReason = planUpdateReason,
                            bodyPart = bodyPart,
                        ),
                    ) {
                        // Removes the plan screen itself, so Back from progress skips the feedback
                        // step.
                        popUpTo(FtIPlanRoute.route) {
                            inclusive = true
                        }
                    }
                },
                onNavigateToPhaseSwitchScreen = { bodyPart ->
                    navController.navigate(
                        OtBRoute.buildRoute(
                            planUpdateReason = planUpdateReason,
                            bodyPart = bodyPart,
                        ),
                    ) {
                        // Inclusive pop of the whole nested graph leaves no first-treatment screen
                        // behind the phase switch screen.
                        popUpTo(FirstTreatmentRoute.route) {
                            inclusive = true
                        }
                    }
                },
            )
        }
        composable(
            route = OtBRoute.route,
        ) {
            navController.showTreatmentPlanPhaseSwitch()
        }
    }
}
