/*
 * Registers the legal part of settings as a nested graph with three destinations: a hub screen and
 * two detail screens. Each screen gets plain lambdas rather than the NavController, so all
 * navigation goes through the shared controller passed in here, and each detail screen can only
 * pop itself. No transitions are set on this graph.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.imprint.SettingsImprintScreen
import com.pg.victoria.feature.settings.legal.SettingsLegalScreen
import com.pg.victoria.feature.settings.licences.LicencesScreen

/**
 * Callers navigate to SettingsLegalRoute and land on StPRoute. Licences and imprint are pushed
 * on top of it, so back from either returns here.
 */
fun NavGraphBuilder.addSettingsLegalGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.StPRoutes.StPRoute.route,
        route = AppRoute.ScreenRoutes.SettingsLegalRoute.route,
    ) {

        composable(AppRoute.StPRoutes.StPRoute.route) {
            // Terms of use lies outside this graph, so navigating to it pushes onto the same back
            // stack and back returns to this hub; navBack pops the hub itself.
            SettingsLegalScreen(
                navBack = { navController.popBackStack() },
                navToLicenses = {
                    navController.navigate(AppRoute.StPRoutes.StNRoute.route)
                },
                navToImprint = {
                    navController.navigate(AppRoute.StPRoutes.StOuF1Route.route)
                },
                navToTermsOfUse = {
                    navController.navigate(route = AppRoute.ScreenRoutes.TermsOfUseRoute.route)
                }
            )
        }

        composable(
            route = AppRoute.StPRoutes.StNRoute.route,
        ) {
            LicencesScreen(navBack = { navController.popBackStack() })
        }

        composable(AppRoute.StPRoutes.StOuF1Route.route){
            SettingsImprintScreen(navBack = { navController.popBackStack() })
        }
    }
}
