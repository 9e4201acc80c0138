/*
 * Composable that either shows the overview screen for a back stack entry or redirects away from
 * it. It reads the JSON plan and session id string arguments. The plan is decoded here only to
 * choose a branch: an undefined initial hair density sends the user to the FtC route. Otherwise
 * the raw strings go to OverviewParametersProvider, which decodes them again for the view model.
 * Every navigation callback handed to the screen wraps the same controller.
 */
package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.overview.OverviewScreen
import com.pg.victoria.feature.first_treatment.overview.OverviewViewModel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.HairDensity
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel

class OverviewDestination(
    private val navController: NavController
) {

    @Composable
    fun AnimatedContentScope.showOverviewScreen(backStackEntry: NavBackStackEntry) {
        val fullTreatmentPlan = backStackEntry.arguments?.getString("fullTreatmentPlan")
        val sessionId = backStackEntry.arguments?.getString("sessionId")
        val treatmentPlan = fullTreatmentPlan?.let {
            Json.decodeFromString(FullTreatmentPlan.serializer(), it)
        }

        // A missing plan argument leaves treatmentPlan null; null never equals UNDEFINED, so that
        // case falls through and shows the overview.
        if (treatmentPlan?.treatmentPlan?.initialHairDensity == HairDensity.UNDEFINED) {
            // Keyed on the raw argument, so the redirect fires once per distinct value rather than
            // on every recomposition.
            LaunchedEffect(fullTreatmentPlan) {
                navController.navigate(
                    route = AppRoute.FtRoutes.FtCRoute.route
                ) {
                    with(NavigateWithPopUp) { navigateWithPopUp() }
                }
            }
        } else {
            // Remembered against both strings, so recompositions reuse one provider until an
            // argument changes.
            val parameters = remember(fullTreatmentPlan, sessionId) {
                OverviewParametersProvider(
                    fullTreatmentPlan,
                    sessionId
                )
            }
            // Koin invokes the provider only when it creates this view model for the entry, not on
            // every recomposition.
            val viewModel: OverviewViewModel = koinViewModel(parameters = parameters)

            OverviewScreen(
                viewModel = viewModel,
                navToHome = PopBackStackFromOverview(navController),
                navToSkinPreparation = NavigateToFtCRoute(navController),
                navToVideo = NavigateToVideoPlayer(navController)
            )
        }
    }

}
