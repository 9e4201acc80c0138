/*
 * Builds the nested navigation graph for the area details screen. Its destination reads four JSON
 * strings from the back stack entry and decodes them into a gender, a body part, a treatment phase
 * and a list of session records. It then passes them to the screen's view model through Koin
 * parameters. The back action pops the controller's back stack, so leaving returns to the
 * destination that opened the graph.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.pg.victoria.feature.progress_tracker.area_details.AreaDetailsScreen
import com.pg.victoria.feature.progress_tracker.area_details.AreaDetailsViewModel
import com.pg.victoria.model.feature.treatment.TreatmentPhase
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Registers the area details destination as its own nested graph, so navigating to
 * ScreenRoutes.AreaDetailsRoute opens AdRoutes.AlLRoute.
 */
internal fun NavGraphBuilder.addAreaDetailsGraph(navController: NavController) {

    // Callers navigate to this outer route. The startDestination makes the composable below the
    // first entry shown inside the graph.
    navigation(
        route = AppRoute.ScreenRoutes.AreaDetailsRoute.route,
        startDestination = AppRoute.AdRoutes.AlLRoute.route,
    ) {


        // The graph's route pattern carries all four placeholders below, each filled with JSON text
        // matching the type decoded from it; this start destination gets them from it.
        composable(
            route = AppRoute.AdRoutes.AlLRoute.route, arguments = listOf(
                navArgument("gender") { type = NavType.StringType; nullable = true },
                navArgument("bodyPart") { type = NavType.StringType; nullable = true },
                navArgument("treatmentPhase") { type = NavType.StringType; nullable = true },
                navArgument("completedSessions") { type = NavType.StringType; nullable = true },
            )
        ) { backStackEntry ->

            // Every argument arrives as a JSON-encoded string
            val gender = Json.decodeFromString<Gender>(backStackEntry.arguments!!.getString("gender")!!)
            // Each non-null assertion throws if the argument bundle or the key is missing, so
            // callers must fill all four placeholders. Malformed JSON also makes decodeFromString
            // throw.
            val bodyPart = Json.decodeFromString<BodyPart>(backStackEntry.arguments!!.getString("bodyPart")!!)
            val treatmentPhase = Json.decodeFromString<TreatmentPhase>(backStackEntry.arguments!!.getString("treatmentPhase")!!)
            // This value must be a JSON array. An empty array "[]" decodes to an empty list.
            val completedSessions = Json.decodeFromString<List<SessionData>>(backStackEntry.arguments!!.getString("completedSessions")!!)

            AreaDetailsScreen(
                navBack = {
                    navController.popBackStack()
                },
                viewModel = koinViewModel {
                    // Koin hands the four values to the view model's definition in exactly this
                    // order.
                    parametersOf(
                        gender, bodyPart, treatmentPhase, completedSessions
                    )
                }
            )
        }
    }

}
