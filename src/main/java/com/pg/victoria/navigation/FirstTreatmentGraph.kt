/*
 * Builds the nested first-treatment navigation graph, mapping each step's route to its screen and
 * opening at the FT-A step. Most steps hand off to extension functions or destination helpers that
 * receive the shared NavController. The treatment and feedback steps navigate inline instead. A
 * plan update reason travels as a serialized route argument: the treatment screen produces it, the
 * feedback step decodes it, gives it to its view model and forwards it to the progress or
 * congratulation routes. Each exit uses popUpTo so that finished steps are removed from the back
 * stack.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.NavType
import com.pg.victoria.feature.first_treatment.feedback.FeedbackScreen
import com.pg.victoria.feature.first_treatment.treatment.TreatmentScreen
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtARoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtAbRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtCRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtDHeadRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtERoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtGRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtHRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtIPlanRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.FtQRoute
import com.pg.victoria.navigation.AppRoute.FtRoutes.OtBRoute
import com.pg.victoria.navigation.AppRoute.ScreenRoutes
import com.pg.victoria.navigation.AppRoute.ScreenRoutes.FirstTreatmentRoute
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Must be called inside a NavHost builder. The given controller is captured by every destination,
 * so all steps navigate on the same back stack.
 */
fun NavGraphBuilder.addFirstTreatmentGraph(navController: NavController) {
    // Navigating to FirstTreatmentRoute.route enters this graph as one destination and lands on
    // FtARoute.
    navigation(
        startDestination = FtARoute.route,
        route = FirstTreatmentRoute.route,
    ) {
        // Both arguments are nullable strings, so FT-A still opens when the graph is entered
        // without them.
        composable(
            route = FtARoute.route,
            arguments = listOf(
                // Filled from the graph's route, which holds both; not part of FT-A's own route.
                navArgument("fullTreatmentPlan") { type = NavType.StringType; nullable = true },
                navArgument(
                    name = "sessionId",
                ) { type = NavType.StringType; nullable = true },
            ),
        ) {
            // with brings the helper's member extension into scope; it is the back stack entry
            // that carries the arguments above.
            with(OverviewDestination(navController)) { showOverviewScreen(it) }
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
            // The helper gets both the animated content scope and the back stack entry.
            RecommendationsComposable(navController).content(this, it)
        }
        composable(
            route = FtHRoute.route,
        ) {
            TreatmentScreen(
                navToNext = { planUpdateReason ->
                    navController.navigate(
                        FtIPlanRoute.buildRoute(
                            updateReason = planUpdateReason,
                        ),
                    ) {
                        // Inclusive popUpTo FT-A removes FT-A and every step above it, so Back
                        // from feedback cannot return into the setup steps.
                        popUpTo(FtARoute.route) {
                            inclusive = true
                        }
                    }
                },
                navStepBack = {
                    navController.popBackStack()
                },
            )
        }
        composable(
            route = FtIPlanRoute.route,
        ) {
            // A missing argument gives null without logging. Only a present string goes to the
            // decoder, and the text "null" also decodes to null through the nullable serializer.
            val planUpdateReason = it.arguments?.getString("planUpdateReason")?.let { string ->
                try {
                    Json.decodeFromString(TreatmentPlanUpdateReason.serializer().nullable, string)
                } catch (e: Exception) {
                    // A malformed value is logged and treated as no reason, so the feedback screen
                    // still opens.
                    Timber.e(e, "Parameter " + string + " can not be parsed.")
                    null
                }
            }

            // The same decoded reason is passed to the Koin view model and reused in both outgoing
            // routes.
            FeedbackScreen(
                viewModel = koinViewModel(parameters = { parametersOf(planUpdateReason) }),
                navToProgressScreen = { bodyPart ->
                    navController.navigate(
                        ScreenRoutes.ProgressRoute.buildRoute(
                            updateReason = planUpdateReason,
                            bodyPart = bodyPart,
                        ),
                    ) {
                        // This pops only the feedback entry, because the earlier steps were
                        // already removed when leaving the treatment screen.
                        popUpTo(FtIPlanRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToCongratulation = { bodyPart ->
                    navController.navigate(
                        OtBRoute.buildRoute(
                            updateReason = planUpdateReason,
                            bodyPart = bodyPart,
                        ),
                    ) {
                        // This pops the whole first-treatment graph, including its root, so Back
                        // from OtB leaves the flow.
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
            // OtB follows the same helper pattern as FT-A.
            with(TreatmentPlanPhaseSwitchDestination(navController)) { showTreatmentPlanPhaseSwitch(it) }
        }
    }
}
