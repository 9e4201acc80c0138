/*
 * Registers the progress-tracking nested graph, whose one destination reads an optional plan
 * update reason and body part from its back stack arguments. It hands them to a Koin-provided
 * ProgressViewModel and shows ProgressScreen. The screen's callbacks push the treatment plan
 * creation route or an area details route built from the screen's four values.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.progress_tracker.ProgressScreen
import com.pg.victoria.feature.progress_tracker.ProgressViewModel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Nested graph reached through ProgressRoute; entering it always opens PlARoute first.
 */
fun NavGraphBuilder.addProgressGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.PlRoutes.PlARoute.route,
        route = AppRoute.ScreenRoutes.ProgressRoute.route
    ) {
        // Forward and pop use the same fades, so going back looks the same as going forward.
        composable(
            AppRoute.PlRoutes.PlARoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) { navBackStackEntry ->
            // Missing or unparsable arguments are passed on as null
            val planUpdateReason = navBackStackEntry.arguments
                ?.getString("planUpdateReason")
                ?.let { AppRoute.textToEnum<TreatmentPlanUpdateReason>(it) }
            // Parsed the same way as the reason, so an absent body part becomes null.
            val planBodyPart = navBackStackEntry.arguments
                ?.getString("planBodyPart")
                ?.let { AppRoute.textToEnum<BodyPart>(it) }

            val viewModel: ProgressViewModel =
                koinViewModel {
                    // The two values travel as a single Pair parameter, and either half may be
                    // null, so the view model's definition must take one nullable-typed Pair.
                    parametersOf(planUpdateReason to planBodyPart)
                }

            ProgressScreen(
                viewModel = viewModel,
                navToAddSessionsPlan = {
                    navController.navigate(AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.route)
                },
                navToAreaDetails = { gender, bodyPart, phase, completed ->
                    navController.navigate(
                        AppRoute.ScreenRoutes.AreaDetailsRoute.buildRoute(gender, bodyPart, phase, completed)
                    )
                }
            )
        }
    }
}
