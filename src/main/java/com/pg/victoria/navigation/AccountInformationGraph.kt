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

fun NavGraphBuilder.addAccountInformationGraph(
    navController: NavController
) {
    // Navigating to AccountInformationGraphRoute opens AccountInformationRoute first. The other
    // screens here are reached only through the callbacks below.
    navigation(startDestination = AccountInformationRoute.route, route = AccountInformationGraphRoute.route) {
        composable(route = AccountInformationRoute.route) {
            AccountInformationScreen(
                goBackWholeTree = {
                    navController.navigate(route = SettingsRoute.route) {
                        // popUpTo(0) with inclusive clears the whole back stack, so Settings is
                        // left as the only entry and back from it leaves this flow entirely.
                        this.popUpTo(0) {
                            this.inclusive = true
                        }
                    }
                },
                onBackPressed = {
                    navController.navigateUp()
                },
                openSettingsPasswordScreen = {
                    navController.navigate(SettingsPasswordRoute.route)
                },
                openChangeEmailScreen = {
                    navController.navigate(ChangeEmailRouteHolder.route)
                },
            )
        }

        composable(route = ChangeEmailRouteHolder.route) {
            ChangeEmailScreen(
                onBackPressed = {
                    navController.navigateUp()
                },
                goConfirmEmailChangeCode = { newEmail ->
                    navController.navigate(ConfirmEmailChangeCodeRoute.buildRoute(newEmail))
                }
            )
        }

        // The "email" name has to match the placeholder in ConfirmEmailChangeCodeRoute.route. The
        // argument has no default, so a route without it makes the `!!` below throw.
        composable(
            route = ConfirmEmailChangeCodeRoute.route,
            arguments = listOf(navArgument("email") { type = NavType.StringType })
        ) { backStackEntry ->
            val email = backStackEntry.arguments?.getString("email")!!

            ConfirmEmailChangeCodeScreen(
                onBackPressed = {
                    navController.navigateUp()
                },
                goAccountInformation = {
                    navController.navigate(AccountInformationRoute.route) {
                        // Popping up to and including the existing AccountInformation entry drops
                        // the email-change screens above it. Back then skips them, and
                        // AccountInformation is not stacked twice.
                        this.popUpTo(AccountInformationRoute.route) {
                            this.inclusive = true
                        }
                    }
                },
                email = email
            )
        }

        composable(route = ChangePasswordRoute.route) {
            ChangePasswordScreen(
                onBackPressed = {
                    navController.navigateUp()
                }
            )
        }

        composable(route = SettingsPasswordRoute.route) {
            SettingsPasswordScreen(
                onBackPressed = {
                    navController.navigateUp()
                },
                openChangePasswordScreen = {
                    navController.navigate(ChangePasswordRoute.route)
                },
                openResetPasswordInfoScreen = {
                    navController.navigate(ResetPasswordInfoRoute.route)
                }
            )
        }

        composable(route = ResetPasswordInfoRoute.route) {
            ResetPasswordInfoScreen(
                onBackPressed = {
                    navController.navigateUp()
                },
                openResetPasswordScreen = { email ->
                    navController.navigate(ResetPasswordRoute.buildRoute(email))
                },
            )
        }

        // "email" must match the placeholder in ResetPasswordRoute.route, since a missing argument
        // makes the `!!` below throw.
        composable(
            route = ResetPasswordRoute.route,
            arguments = listOf(navArgument("email") { type = NavType.StringType })
        ) { backStackEntry ->
            ResetPasswordScreen(
                type = c.a(R.string.forgot_password_title),
                onBackPressed = {
                    navController.navigateUp()
                },
                goAccountInformation = {
                    navController.navigate(AccountInformationRoute.route) {
                        // This replaces the AccountInformation entry and removes the
                        // password-reset screens above it, as in the email confirmation flow.
                        popUpTo(AccountInformationRoute.route) { inclusive = true }
                    }
                },
                email = backStackEntry.arguments?.getString("email")!!
            )
        }
    }
}
