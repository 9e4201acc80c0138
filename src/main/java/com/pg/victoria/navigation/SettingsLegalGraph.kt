package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.imprint.SettingsImprintScreen
import com.pg.victoria.feature.settings.legal.SettingsLegalScreen
import com.pg.victoria.feature.settings.licences.LicencesScreen

/**
 * Callers navigate to SettingsLegalRoute and land on LegalRoute. Licences and imprint are pushed
 * on top of it, so back from either returns here.
 */
fun NavGraphBuilder.addSettingsLegalGraph(navController: NavController) {
    navigation(
        startDestination = AppRoutes.SettingsLegalRoutes.LegalRoute.route,
        route = AppRoutes.ScreenRoutes.SettingsLegalRoute.route,
    ) {

        composable(AppRoutes.SettingsLegalRoutes.LegalRoute.route) {
            SettingsLegalScreen(
                onBackClick = { navController.popBackStack() },
                onLicencesClick = {
                    navController.navigate(AppRoutes.SettingsLegalRoutes.LicencesRoute.route)
                },
                onImprintClick = {
                    navController.navigate(AppRoutes.SettingsLegalRoutes.ImprintRoute.route)
                },
                onTermsOfUseClick = {
                    navController.navigate(route = AppRoutes.ScreenRoutes.TermsOfUseRoute.route)
                }
            )
        }

        composable(
            route = AppRoutes.SettingsLegalRoutes.LicencesRoute.route,
        ) {
            LicencesScreen(onBackClick = { navController.popBackStack() })
        }

        composable(AppRoutes.SettingsLegalRoutes.ImprintRoute.route){
            SettingsImprintScreen(onBackClick = { navController.popBackStack() })
        }
    }
}
