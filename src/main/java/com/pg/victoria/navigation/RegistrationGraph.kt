package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.pg.victoria.common.extensions.decodeUrlSafeBase64
import com.pg.victoria.common.extensions.fadeInDefault
import com.pg.victoria.common.extensions.fadeOutDefault
import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeScreen
import com.pg.victoria.feature.registration.create_password.CreatePasswordScreen
import com.pg.victoria.feature.registration.registration.RegistrationScreen

fun NavGraphBuilder.addRegistration(navController: NavController) {
    // The graph route, not the start screen's route, is the popUpTo target used to leave the whole
    // flow.
    navigation(
        startDestination = AppRoute.RegistrationRoutes.RegistrationRoute.route,
        route = AppRoute.ScreenRoutes.RegistrationGraphRoute.route,
    ) {
        // Only this screen sets fade transitions in every direction; the other two use the host's
        // defaults.
        composable(
            route = AppRoute.RegistrationRoutes.RegistrationRoute.route,
            enterTransition = { fadeInDefault() },
            exitTransition = { fadeOutDefault() },
            popEnterTransition = { fadeInDefault() },
            popExitTransition = { fadeOutDefault() },
        ) {
            RegistrationScreen(
                onNavigateBackToLogin = {
                    navController.navigate(
                        route = AppRoute.AuthRoutes.InitRoute.route,
                    ) {
                        // Inclusive pop removes the whole registration graph, its start screen
                        // included, so back from the init screen cannot reopen registration.
                        popUpTo(AppRoute.ScreenRoutes.RegistrationGraphRoute.route) {
                            inclusive = true
                        }
                    }
                },
                onNavigateToCreatePassword = { email, firstName ->
                    navController.navigate(AppRoute.RegistrationRoutes.CreatePasswordRoute.buildRoute(email, firstName))
                },
            )
        }
        composable(
            route = AppRoute.RegistrationRoutes.CreatePasswordRoute.route,
            arguments =
                listOf(
                    navArgument("email") {
                        type = NavType.StringType
                    },
                ),
        ) { backstackEntry ->
            val email = backstackEntry.arguments?.getString("email")!!
            // firstName is read from the arguments but not declared in the list above, so the
            // route must still supply it or the !! throws when the screen opens.
            val firstName = backstackEntry.arguments?.getString("firstName")!!
            CreatePasswordScreen(
                email = email,
                firstName = firstName.decodeUrlSafeBase64(),
                onNavigateBackToLogin = {
                    navController.navigate(
                        route = AppRoute.AuthRoutes.InitRoute.route,
                    ) {
                        popUpTo(AppRoute.ScreenRoutes.RegistrationGraphRoute.route) {
                            inclusive = true
                        }
                    }
                },
                onNavigateToConfirmSignUp = { email, password ->
                    navController.navigate(AppRoute.RegistrationRoutes.ConfirmSignUpCodeRoute.buildRoute(email = email, password = password))
                },
                onNavigateToTermsOfUse = {
                    navController.navigate(AppRoute.ScreenRoutes.TermsOfUseRoute.route)
                },
                onNavigateBack = {
                    navController.popBackStack()
                },
            )
        }
        composable(
            route = AppRoute.RegistrationRoutes.ConfirmSignUpCodeRoute.route,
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
            val password = backstackEntry.arguments?.getString("password")!!
            ConfirmSignUpCodeScreen(
                email = email,
                password = password.decodeUrlSafeBase64(),
                onNavigateBackToHomeScreen = {
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.HomeRoute.route,
                    ) {
                        // After sign-up is confirmed, the registration graph is cleared
                        // inclusively, so back from home cannot return to the code or password
                        // screens.
                        popUpTo(AppRoute.ScreenRoutes.RegistrationGraphRoute.route) {
                            inclusive = true
                        }
                    }
                },
                onNavigateBack = {
                    navController.popBackStack()
                },
            )
        }
    }
}
