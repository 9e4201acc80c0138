/*
 * Registers a nested navigation graph of account-information screens and wires each screen's
 * callbacks to calls on the given NavController. Every back callback calls navigateUp, and every
 * forward callback navigates to another route in this graph. Two routes carry an email string:
 * buildRoute puts it into the route, and the destination reads it back from its back stack entry's
 * arguments. The email-confirmation flow and the password-reset flow both end by returning to
 * WifiIntroductionRoute. Each pops that route inclusively, so one fresh account screen replaces
 * everything stacked above the old one.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.login.reset_password.ResetPasswordScreen
import com.pg.victoria.feature.settings.account_information.account_information.AccountInformationScreen
import com.pg.victoria.feature.settings.account_information.change_email.ChangeEmailScreen
import com.pg.victoria.feature.settings.account_information.change_password.ChangePasswordScreen
import com.pg.victoria.feature.settings.account_information.confirm_code.ConfirmEmailChangeCodeScreen
import com.pg.victoria.feature.settings.account_information.reset_password_info.ResetPasswordInfoScreen
import com.pg.victoria.feature.settings.account_information.settings_password.SettingsPasswordScreen

/**
 * The builder only declares destinations. The controller is captured by the callback lambdas and
 * is used only when a screen invokes one of them.
 */
fun NavGraphBuilder.addAccountInformationGraph(
    navController: NavController
) {
    // Navigating to AccountInformationRoute opens WifiIntroductionRoute first. The other
    // screens here are reached only through the callbacks below.
    navigation(startDestination = AppRoute.IplRoute.WifiIntroductionRoute.route, route = AppRoute.ScreenRoutes.AccountInformationRoute.route) {
        composable(route = AppRoute.IplRoute.WifiIntroductionRoute.route) {
            // AccountInformationScreen is the graph's start destination. Its change-password
            // callback leads to SettingsPasswordScreen and its change-email callback leads to
            // ChangeEmailScreen.
            AccountInformationScreen(
                navToInit = {
                    navController.navigate(route = AppRoute.ScreenRoutes.InitRoute.route) {
                        // popUpTo(0) with inclusive clears the whole back stack, so Init (the start) is
                        // left as the only entry and back from it leaves this flow entirely.
                        this.popUpTo(0) {
                            this.inclusive = true
                        }
                    }
                },
                navBack = {
                    navController.navigateUp()
                },
                navToChangePassword = {
                    navController.navigate(AppRoute.IplRoute.WifiSetupInternetFailedRoute.route)
                },
                navToChangeEmail = {
                    navController.navigate(AppRoute.IplRoute.WifiSetupRoute.route)
                },
            )
        }

        composable(route = AppRoute.IplRoute.WifiSetupRoute.route) {
            // The newEmail string from ChangeEmailScreen goes through buildRoute into the route
            // string, which is how the confirm-code destination below receives it.
            ChangeEmailScreen(
                navBack = {
                    navController.navigateUp()
                },
                navToConfirmCode = { newEmail ->
                    navController.navigate(AppRoute.IplRoute.WifiSetupConnectionFailedRoute.buildRoute(newEmail))
                }
            )
        }

        // The "email" name has to match the placeholder in WifiSetupConnectionFailedRoute.route. The
        // argument has no default, so a route without it makes the `!!` below throw.
        composable(
            route = AppRoute.IplRoute.WifiSetupConnectionFailedRoute.route,
            arguments = listOf(navArgument("email") { type = NavType.StringType })
        ) { backStackEntry ->
            val email = backStackEntry.arguments?.getString("email")!!

            // The email read from the arguments is passed on unchanged, so the confirm-code screen
            // sees the value ChangeEmailScreen gave to buildRoute.
            ConfirmEmailChangeCodeScreen(
                navToBack = {
                    navController.navigateUp()
                },
                navToAccountInformation = {
                    navController.navigate(AppRoute.IplRoute.WifiIntroductionRoute.route) {
                        // Popping WifiIntroductionRoute inclusively removes the old account screen
                        // and every entry above it, then pushes a new one. For example, Intro,
                        // Setup, ConnectionFailed becomes a single Intro, and back from there
                        // leaves the graph instead of returning to the code screen.
                        this.popUpTo(AppRoute.IplRoute.WifiIntroductionRoute.route) {
                            this.inclusive = true
                        }
                    }
                },
                email = email
            )
        }

        composable(route = AppRoute.IplRoute.WifiSetupCompletedRoute.route) {
            // ChangePasswordScreen exposes only a back callback, so navigateUp returns it to
            // SettingsPasswordScreen, the one destination here that opens it.
            ChangePasswordScreen(
                navToBack = {
                    navController.navigateUp()
                }
            )
        }

        composable(route = AppRoute.IplRoute.WifiSetupInternetFailedRoute.route) {
            // SettingsPasswordScreen splits the password path in two. One branch goes to
            // ChangePasswordScreen to change the password, the other to ResetPasswordInfoScreen
            // for a forgotten password.
            SettingsPasswordScreen(
                navBack = {
                    navController.navigateUp()
                },
                navToChangePassword = {
                    navController.navigate(AppRoute.IplRoute.WifiSetupCompletedRoute.route)
                },
                navToForgotPassword = {
                    navController.navigate(AppRoute.IplRoute.WifiSetupMacAlreadyRegistered.route)
                }
            )
        }

        composable(route = AppRoute.IplRoute.WifiSetupMacAlreadyRegistered.route) {
            // ResetPasswordInfoScreen supplies the email that buildRoute embeds for the
            // reset-password destination.
            ResetPasswordInfoScreen(
                navBack = {
                    navController.navigateUp()
                },
                navToNext = { email ->
                    navController.navigate(AppRoute.IplRoute.WifiSetupUpdateFailedRoute.buildRoute(email))
                },
            )
        }

        // "email" must match the placeholder in WifiSetupUpdateFailedRoute.route, since a missing argument
        // makes the `!!` below throw.
        composable(
            route = AppRoute.IplRoute.WifiSetupUpdateFailedRoute.route,
            arguments = listOf(navArgument("email") { type = NavType.StringType })
        ) { backStackEntry ->
            ResetPasswordScreen(
                title = c.a(R.string.forgot_password_title),
                navToBack = {
                    navController.navigateUp()
                },
                navToInit = {
                    navController.navigate(AppRoute.IplRoute.WifiIntroductionRoute.route) {
                        // This is the same inclusive pop as in the confirm-code flow. Intro,
                        // SettingsPassword, ResetInfo, ResetPassword collapses to one new Intro
                        // entry, so back cannot reopen the reset screens.
                        popUpTo(AppRoute.IplRoute.WifiIntroductionRoute.route) { inclusive = true }
                    }
                },
                email = backStackEntry.arguments?.getString("email")!!
            )
        }
    }
}
