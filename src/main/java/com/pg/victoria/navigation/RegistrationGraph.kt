/*
 * Registers sign-up as a nested navigation graph whose first screen is RegistrationScreen. From
 * there the user moves forward to CreatePasswordScreen, with the email and first name carried in
 * the route, and then to ConfirmSignUpCodeScreen, with the email and password. Leaving the flow
 * for the init or home route removes every registration entry from the back stack. The back
 * callbacks on the later screens pop only one step. All callbacks share the one NavController, so
 * each screen navigates only through the lambdas passed to it.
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
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeScreen
import com.pg.victoria.feature.registration.create_password.CreatePasswordScreen
import com.pg.victoria.feature.registration.registration.RegistrationScreen

fun NavGraphBuilder.addRegistration(navController: NavController) {
    navigation(
        startDestination = AppRoute.CaRoutes.CaERoute.route,
        route = AppRoute.ScreenRoutes.RegistrationRoute.route,
    ) {
        // Only this destination sets fade transitions here, for both forward navigation and pops;
        // the other two declare none of their own.
        composable(
            route = AppRoute.CaRoutes.CaERoute.route,
            enterTransition = { fadeInForward() },
            exitTransition = { fadeOutForward() },
            popEnterTransition = { fadeInForward() },
            popExitTransition = { fadeOutForward() },
        ) {
            RegistrationScreen(
                navToLogin = {
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.InitRoute.route,
                    ) {
                        // Popping up to the graph's own route with inclusive set removes the whole
                        // registration graph, so pressing back from the init route does not lead
                        // back into sign-up.
                        popUpTo(AppRoute.ScreenRoutes.RegistrationRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToCreatePassword = { email, firstName ->
                    navController.navigate(AppRoute.CaRoutes.CaBRoute.buildRoute(email, firstName))
                },
            )
        }
        composable(
            route = AppRoute.CaRoutes.CaBRoute.route,
            arguments =
                listOf(
                    navArgument("email") {
                        type = NavType.StringType
                    },
                ),
        ) { backstackEntry ->
            val email = backstackEntry.arguments?.getString("email")!!
            // Both reads use !!, so opening this route without an email or firstName argument
            // throws NullPointerException instead of showing the screen.
            val firstName = backstackEntry.arguments?.getString("firstName")!!
            // The first name arrives in url-safe Base64 form and is decoded here before it reaches
            // the screen, while the email is passed on as received.
            CreatePasswordScreen(
                email = email,
                firstName = firstName.decodeUrlSafeBase64(),
                navToLogin = {
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.InitRoute.route,
                    ) {
                        popUpTo(AppRoute.ScreenRoutes.RegistrationRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToConfirmCode = { email, password ->
                    navController.navigate(AppRoute.CaRoutes.CaFRoute.buildRoute(emailArg = email, passwordArg = password))
                },
                navToTermsOfUse = {
                    navController.navigate(AppRoute.ScreenRoutes.TermsOfUseRoute.route)
                },
                navToBack = {
                    navController.popBackStack()
                },
            )
        }
        composable(
            route = AppRoute.CaRoutes.CaFRoute.route,
            arguments =
                listOf(
                    navArgument("email") {
                        type = NavType.StringType
                    },
                    navArgument("password") {
                        type = NavType.StringType
                    },
                ),
        ) { backstackEntry ->
            val email = backstackEntry.arguments?.getString("email")!!
            // Like the first name, the password comes through the route encoded and is decoded
            // before ConfirmSignUpCodeScreen gets it.
            val password = backstackEntry.arguments?.getString("password")!!
            ConfirmSignUpCodeScreen(
                email = email,
                password = password.decodeUrlSafeBase64(),
                navToNext = {
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.HomeRoute.route,
                    ) {
                        // Confirming the code ends sign-up, so the home route replaces the entire
                        // registration graph on the back stack.
                        popUpTo(AppRoute.ScreenRoutes.RegistrationRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navToBack = {
                    navController.popBackStack()
                },
            )
        }
    }
}
