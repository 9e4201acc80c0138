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
import com.pg.victoria.feature.login.login.LoginScreenWithViewModel
import com.pg.victoria.feature.login.reset_password.ResetPasswordScreen
import com.pg.victoria.feature.login.welcome.welcomeScreen
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeScreen

fun NavGraphBuilder.addLogin(navController: NavController) {
    // LoginRoute names the whole nested graph, which is what the popUpTo calls below clear; the
    // welcome screen opens first.
    navigation(
        startDestination = AppRoute.FpRoutes.AlBFpRoute.getRoute(),
        route = AppRoute.ScreenRoutes.LoginRoute.getRoute()
    ) {
        composable(
            route = AppRoute.FpRoutes.AlBFpRoute.getRoute(),
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) {
            welcomeScreen(
                onNavigateToSignIn = {
                    navController.navigate(
                        route = AppRoute.FpRoutes.LiARoute.getRoute()
                    ) {
                        // Removing the welcome entry means Back from sign-in leaves the flow
                        // instead of reopening welcome.
                        popUpTo(AppRoute.FpRoutes.AlBFpRoute.getRoute()) {
                            inclusive = true
                        }
                    }
                },
                onNavigateToSignUp = {
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.RegistrationRoute.getRoute()
                    ) {
                        // Same as sign-in: the welcome entry is dropped so Back from registration
                        // does not land on it.
                        popUpTo(AppRoute.FpRoutes.AlBFpRoute.getRoute()) {
                            inclusive = true
                        }
                    }
                }
            )
        }
        composable(
            route = AppRoute.FpRoutes.LiARoute.getRoute(),
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() }
        ) { entry ->
            LoginScreenWithViewModel(
                onNavigateToHomeScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.getRoute()) {
                        // Popping the whole login graph inclusively means Back from the home flow
                        // cannot return to any login screen.
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.getRoute()) {
                            inclusive = true
                        }
                    }
                },
                onNavigateToForgotPasswordA = {
                    navController.navigate(AppRoute.FpRoutes.FpARoute.getRoute())
                },
                onNavigateToSignUp = {
                    navController.navigate(AppRoute.ScreenRoutes.RegistrationRoute.getRoute()) {
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.getRoute()) {
                            inclusive = true
                        }
                    }
                },
                onNavigateToConfirmSignUp = { email, password ->
                    navController.navigate(
                        AppRoute.FpRoutes.FpCRoute.buildRoute(
                            email = email,
                            password = password,
                            shouldPerformLogin = true
                        )
                    )
                }
            )
        }
        // No transitions are given here, so the navigation defaults apply instead of the fades
        // used elsewhere.
        composable(
            route = AppRoute.FpRoutes.FpARoute.getRoute()
        ) {
            // Confirming sign-up from here passes shouldPerformLogin = false, while the same
            // screen reached from login passes true.
            ForgotPasswordScreen(
                onNavigateToFpB = { user ->
                    navController.navigate(AppRoute.FpRoutes.FpBEmailRoute.buildRoute(user))
                },
                onNavigateToLogin = {
                    navController.popBackStack()
                },
                onNavigateToConfirmSignUp = { email, password ->
                    navController.navigate(
                        AppRoute.FpRoutes.FpCRoute.buildRoute(
                            email = email,
                            password = password,
                            shouldPerformLogin = false
                        )
                    )
                }
            )
        }
        composable(
            route = AppRoute.FpRoutes.FpBEmailRoute.getRoute(),
            arguments = listOf(
                navArgument("email") { type = NavType.StringType }
            )
        ) { entry ->
            val email = entry.arguments?.getString("email")!!
            // A finished reset goes to InitRoute and clears the login graph, the same as a
            // successful login.
            ResetPasswordScreen(
                email = email,
                onNavigateToLogin = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.getRoute()) {
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.getRoute()) {
                            inclusive = true
                        }
                    }
                },
                onBackPressed = {
                    navController.popBackStack()
                }
            )
        }
        composable(
            route = AppRoute.FpRoutes.FpCRoute.getRoute(),
            arguments = listOf(
                navArgument("email") { type = NavType.StringType },
                navArgument("password") { type = NavType.StringType },
                navArgument("shouldPerformLogin") {
                    // Defaulting to true lets a route that omits the flag still log in after
                    // confirmation.
                    type = NavType.BoolType
                    defaultValue = true
                }
            )
        ) { entry ->
            val email = entry.arguments?.getString("email")!!
            // Email and password have no defaults, so a route built without either fails here with
            // a NullPointerException.
            val encodedPassword = entry.arguments?.getString("password")!!
            // The route carries the password as URL-safe Base64, so it is decoded here before
            // being handed to the screen.
            val password = encodedPassword.decodeUrlSafeBase64()
            // The fallback of true only applies when the arguments bundle itself is null; a
            // missing flag already gets true from the argument default.
            val shouldPerformLogin = entry.arguments?.getBoolean("shouldPerformLogin") ?: true
            ConfirmSignUpCodeScreen(
                email = email,
                password = password,
                shouldPerformLogin = shouldPerformLogin,
                onNavigateToLogin = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.getRoute()) {
                        popUpTo(AppRoute.ScreenRoutes.LoginRoute.getRoute()) {
                            inclusive = true
                        }
                    }
                },
                onBackPressed = {
                    navController.popBackStack()
                }
            )
        }
    }
}
