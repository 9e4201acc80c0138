/*
 * Builds a nested navigation graph of settings sub-pages, where each destination shows one
 * settings screen. Every screen gets callbacks that act on the shared NavController; most of them
 * only pop back to the previous entry. The notifications screen can also open treatment-plan
 * creation. The switch-device screen leaves for one of two device routes after clearing the whole
 * back stack.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.settings.faq.SettingsFaqScreen
import com.pg.victoria.feature.settings.flashes_available.FlashesAvailableScreen
import com.pg.victoria.feature.settings.notifications.SettingNotificationsScreen
import com.pg.victoria.feature.settings.personal_info.SettingsPersonalInfoScreen
import com.pg.victoria.feature.settings.privacy_settings.PrivacySettingsScreen
import com.pg.victoria.feature.settings.switch_device.SwitchDeviceScreen

/**
 * Navigating to SettingsSingleSubPagesRoute enters this graph at StAhRoute, its startDestination.
 */
fun NavGraphBuilder.addSettingsSingleSubPagesGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.StRoutes.StAhRoute.route,
        route = AppRoute.ScreenRoutes.SettingsSingleSubPagesRoute.route
    ) {
        composable(route = AppRoute.StRoutes.StAhRoute.route) {
            SettingsPersonalInfoScreen(
                navBack = {
                    navController.popBackStack()
                }
            )
        }

        // Back is wired through onMenuClicked here. Create-plan pushes onto the current stack, so
        // back returns to this screen.
        composable(route = AppRoute.StRoutes.StRRoute.route) {
            SettingNotificationsScreen(
                onMenuClicked = {
                    navController.popBackStack()
                },
                onCreateTreatmentPlanClick = {
                    navController.navigate(route = AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.route)
                }
            )
        }

        composable(route = AppRoute.StRoutes.StJRoute.route) {
            SettingsFaqScreen(
                navBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(route = AppRoute.StRoutes.StFRoute.route) {
            FlashesAvailableScreen(
                navBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(route = AppRoute.StRoutes.StAhRoute.route) {
            SettingsPersonalInfoScreen(
                navBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(route = AppRoute.StRoutes.StBRoute.route) {
            PrivacySettingsScreen(
                navBack = {
                    navController.popBackStack()
                }
            )
        }

        composable(route = AppRoute.StRoutes.StQRoute.route) {
            // The two device callbacks differ only in their target: a connected device goes to a
            // fixed route, and a non-connected one builds its route from the name the screen
            // passes in.
            SwitchDeviceScreen(
                navBack = {
                    navController.popBackStack()
                },
                navToConnectedDevice = {
                    navController.navigate(
                        route = AppRoute.AlRoutes.AhSRoute.route
                    ) {
                        // очистить весь стек навигации
                        popUpTo(0) {
                            // popUpTo(0) with inclusive pops every entry, so the device route
                            // becomes the only entry and back cannot return to settings.
                            inclusive = true
                        }
                    }
                },
                navToNonConnectedDevice = { deviceName ->
                    navController.navigate(
                        route = AppRoute.AlRoutes.AlRRoute.buildRoute(deviceName)
                    ) {
                        // очистить весь стек навигации
                        popUpTo(0) {
                            // Same full clear; deviceName is used only through buildRoute.
                            inclusive = true
                        }
                    }
                }
            )
        }
    }
}
