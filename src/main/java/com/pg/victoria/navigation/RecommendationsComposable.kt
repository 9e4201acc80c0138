/*
 * Hosts the recommendations screen inside Compose navigation, turning each of its callbacks into a
 * call on the one NavController given to the class, so every exit from this screen changes that
 * controller's back stack.
 */
package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.recommendations.RecommendationsScreen

class RecommendationsComposable(private val navController: NavController) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RecommendationsScreen(
            navToBack = { navController.popBackStack() },
            navToStartTreatment = NavigateToFtHRoute(navController),
            navToDeviceSetup = NavigateToDeviceSetupFromIpl(navController),
            navToWifiSettings = NavigateToStIplRoute(navController),
            navToProgress = {
                // Opens progress, popping everything above the first-treatment entry (which stays)
                navController.navigate(route = AppRoute.ScreenRoutes.ProgressRoute.route) {
                    popUpTo(AppRoute.ScreenRoutes.FirstTreatmentRoute.route) {
                        inclusive = false
                    }
                    // If progress is already the top entry, it is reused rather than pushed a
                    // second time, for example after a repeated tap.
                    launchSingleTop = true
                }
            }
        )
    }
}
