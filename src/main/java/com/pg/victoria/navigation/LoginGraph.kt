/*
 * Builds the nested navigation graph for signing in: a welcome screen, a login form, a
 * forgot-password form, a reset-password form and a code-confirmation screen. Each screen gets
 * lambdas that call the shared NavController, so screens never navigate by themselves. Routes that
 * leave sign-in for the main app pop the whole LoginRoute graph, so Back cannot return into it.
 * Forward steps inside the graph push onto the stack, and the screens' back lambdas pop them.
 * Route arguments for email and password are read back from each entry's bundle.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.pg.victoria.common.extensions.decodeUrlSafeBase64
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.login.forgot_password.ForgotPasswordScreen
import com.pg.victoria.feature.login.login.LoginScreen
import com.pg.victoria.feature.login.reset_password.ResetPasswordScreen
import com.pg.victoria.feature.login.welcome.WelcomeScreen
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeScreen

/**
 * Must be called inside a NavHost builder, with the same NavController that the host uses, so the
 * lambdas below act on the visible back stack.
 */
fun NavGraphBuilder.addLogin(navController: NavController) {
    navigation(
        startDestination = AppRoute.FpRoutes.AlBFpRoute.route,
        route = AppRoute.ScreenRoutes.LoginRoute.route
    ) {
        // AlBFpRoute is the graph's start destination, so it is shown first whenever LoginRoute is
        // opened.
        composable(
            route = AppRoute.FpRoutes.AlBFpRoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) {
            WelcomeScreen(
                navToLogin = {
                    navController.navigate(
                        route = AppRoute.FpRoutes.LiARoute.route
                    ) {
                        // Removing the start destination itself means Back from the login form
                        // leaves the graph rather than showing the welcome screen again.
                        popUpTo(AppRoute.FpRoutes.AlBFpRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToRegistration = {
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.RegistrationRoute.route
                    ) {
                        // Registration also replaces the welcome entry, so Back from registration
                        // does not come back here.
                        popUpTo(AppRoute.FpRoutes.AlBFpRoute.route) {
                            inclusive = true
                        }
                    }
                }
            )
        }
        // Login opens forgot-password and confirm-code as plain pushes, so Back returns to this
        // form. Init and registration clear the graph.
        composable(
            route = AppRoute.FpRoutes.LiARoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) { entry ->
            LoginScreen(
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // LoginRoute is the parent graph's route, and popping it inclusively
                        // removes every sign-in entry beneath Init, including this login screen.
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToForgotPassword = {
                    navController.navigate(AppRoute.FpRoutes.FpARoute.route)
                },
                navToRegistration = {
                    navController.navigate(AppRoute.ScreenRoutes.RegistrationRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToConfirmCode = { email, password ->
                    navController.navigate(
                        AppRoute.FpRoutes.FpCRoute.buildRoute(
                            emailArg = email,
                            passwordArg = password,
                            shouldPerformLogin = true
                        )
                    )
                }
            )
        }
        // This composable and the two after it pass no transition lambdas, so they use the
        // NavHost's default animations.
        composable(
            route = AppRoute.FpRoutes.FpARoute.route
        ) {
            // Both this screen and the login form open FpCRoute, but this one passes
            // shouldPerformLogin = false.
            ForgotPasswordScreen(
                navToResetPassword = { user ->
                    navController.navigate(AppRoute.FpRoutes.FpBEmailRoute.buildRoute(user))
                },
                navToBack = {
                    navController.popBackStack()
                },
                navToConfirmCode = { email, password ->
                    navController.navigate(
                        AppRoute.FpRoutes.FpCRoute.buildRoute(
                            emailArg = email,
                            passwordArg = password,
                            shouldPerformLogin = false
                        )
                    )
                }
            )
        }
        // The !! throws if the entry has no email argument, so FpBEmailRoute must always be opened
        // through buildRoute with a value.
        composable(
            route = AppRoute.FpRoutes.FpBEmailRoute.route,
            arguments = listOf(
                navArgument("email") { type = NavType.StringType }
            )
        ) { entry ->
            val email = entry.arguments?.getString("email")!!
            // Finishing a reset goes straight to Init and clears the graph, the same as a
            // completed login.
            ResetPasswordScreen(
                email = email,
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToBack = {
                    navController.popBackStack()
                }
            )
        }
        // This destination is shared by the login flow and the forgot-password flow, and
        // shouldPerformLogin tells the screen which flow it is serving.
        composable(
            route = AppRoute.FpRoutes.FpCRoute.route,
            arguments = listOf(
                navArgument("email") { type = NavType.StringType },
                navArgument("password") { type = NavType.StringType },
                navArgument("shouldPerformLogin") {
                    // A route string that leaves out this argument falls back to true.
                    type = NavType.BoolType
                    defaultValue = true
                }
            )
        ) { entry ->
            val email = entry.arguments?.getString("email")!!
            // The route carries the password in URL-safe Base64 form, and it is decoded here
            // before the screen receives it.
            val encodedPassword = entry.arguments?.getString("password")!!
            val password = encodedPassword.decodeUrlSafeBase64()
            // The true fallback applies only when the bundle is null, and it agrees with the
            // declared default above.
            val shouldPerformLogin = entry.arguments?.getBoolean("shouldPerformLogin") ?: true
            // Whichever flow opened it, navToNext clears the whole sign-in graph and lands on
            // Init.
            ConfirmSignUpCodeScreen(
                email = email,
                password = password,
                shouldPerformLogin = shouldPerformLogin,
                navToNext = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToBack = {
                    navController.popBackStack()
                }
            )
        }
    }
}
