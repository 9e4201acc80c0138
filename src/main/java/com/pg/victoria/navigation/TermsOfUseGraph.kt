/*
 * Registers a nested terms of use graph, entered through TermsOfUseRoute and opening at MsCRoute.
 * The screen's trailing lambda just pops the back stack, returning to whichever screen opened it.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.terms_of_use.SettingsTermsOfUseScreen

fun NavGraphBuilder.addTermsOfUseGraph(navController: NavController) {

    navigation(
        startDestination = AppRoute.StMRoutes.MsCRoute.route,
        route = AppRoute.ScreenRoutes.TermsOfUseRoute.route
    ) {
        composable(AppRoute.StMRoutes.MsCRoute.route) {
            SettingsTermsOfUseScreen {
                navController.popBackStack()
            }
        }
    }
}
