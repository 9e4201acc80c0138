package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.terms_of_use.TermsOfUseScreen

fun NavGraphBuilder.addTermsOfUseGraph(navController: NavController) {

    navigation(
        startDestination = AppRoute.StMRoutes.StMRoute.route,
        route = AppRoute.ScreenRoutes.TermsOfUseRoute.route
    ) {
        composable(AppRoute.StMRoutes.StMRoute.route) {
            // This graph has a single destination, so one pop leaves it and returns to whatever
            // screen opened the terms.
            TermsOfUseScreen {
                navController.popBackStack()
            }
        }
    }
}
