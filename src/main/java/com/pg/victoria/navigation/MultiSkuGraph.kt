/*
 * Registers the multi-SKU nested navigation graph, which opens on the get-started destination.
 * From there the user branches to manual head selection, manual code input, settings, or back to
 * init. Code input and manual selection both end at the heads-confirmed destination, which
 * receives the head list as a route argument and decodes it from JSON. Every destination shares
 * the captured navController, so each callback only changes the back stack.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.pg.victoria.feature.login.forgot_password.ForgotPasswordScreen
import com.pg.victoria.feature.login.reset_password.ResetPasswordScreen
import com.pg.victoria.feature.multi_sku.get_started.MultiSkuGetStartedScreen
import com.pg.victoria.feature.multi_sku.heads_confirmed.HeadsConfirmedScreen
import com.pg.victoria.feature.multi_sku.manual_code_input.ManualCodeInputScreen
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionScreen
import com.pg.victoria.feature.settings.settings.SettingsScreen
import com.pg.victoria.model.feature.treatment.HeadType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Call this inside the NavHost builder whose controller is passed in; otherwise these route
 * strings cannot be resolved by the navigate calls.
 */
fun NavGraphBuilder.addMultiSkuGraph(
    navController: NavController,
) {
    navigation(
        route = AppRoute.ScreenRoutes.MultiSkuRoute.route,
        startDestination = AppRoute.MsRoutes.MsHRoute.route,
    ) {
        /**
         * MS-A: Get started for Auto Multi SKU
         */
        composable(route = AppRoute.MsRoutes.MsHRoute.route) {
            // Settings is reached with buildRoute(true), so the settings destination below reads
            // fromMultiSku as true when opened from this screen.
            MultiSkuGetStartedScreen(
                navToManualSelection = {
                    navController.navigate(route = AppRoute.MsRoutes.Ms71Route.route)
                },
                navToManualCodeInput = {
                    navController.navigate(route = AppRoute.MsRoutes.MsBRoute.route)
                },
                navToSettings = {
                    navController.navigate(route = AppRoute.MsRoutes.StAMultiSkuRoute.buildRoute(true))
                },
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // Popping up to id 0 inclusively empties the whole back stack before
                        // InitRoute is added, so Back cannot return into this flow.
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToHeadsConfirmed = { headList ->
                    navController.navigate(
                        route = AppRoute.MsRoutes.MsERoute.buildRoute(
                            headList
                        )
                    )
                }
            )
        }

        /**
         * St A: Shaver Settings
         */
        composable(
            route = AppRoute.MsRoutes.StAMultiSkuRoute.route,
            arguments = listOf(
                navArgument("fromMultiSku") {
                    // The value is parsed from the route text as a boolean rather than read as a
                    // string.
                    type = NavType.BoolType
                }
            )
        ) {
            // A missing key already gives false from getBoolean; the elvis only covers a null
            // arguments bundle.
            val fromMultiSku =
                it.arguments?.getBoolean("fromMultiSku")
                    ?: false
            SettingsScreen(
                navController = navController,
                fromMultiSku = fromMultiSku
            )
        }

        /**
         * MS-B: Pair your shaver
         */
        composable(AppRoute.MsRoutes.MsBRoute.route) {
            // This screen shares the manual-selection and heads-confirmed exits with the
            // get-started screen, so all paths converge on MsERoute.
            ManualCodeInputScreen(
                navToManualSelection = {
                    navController.navigate(AppRoute.MsRoutes.Ms71Route.route)
                },
                navToBack = {
                    navController.navigateUp()
                },
                navToHeadsConfirmed = { headList ->
                    navController.navigate(AppRoute.MsRoutes.MsERoute.buildRoute(headList))
                }
            )
        }

        composable(AppRoute.MsRoutes.Ms71Route.route) {
            ManualHeadsSelectionScreen(
                isMultiSkuFlow = true,
                navToBack = {
                    navController.navigateUp()
                },
                navToHeadsConfirmed = { headList ->
                    navController.navigate(AppRoute.MsRoutes.MsERoute.buildRoute(headList))
                }
            )
        }

        /**
         * MS-C: Heads confirmed
         */
        composable(AppRoute.MsRoutes.MsERoute.route) {
            // The head list argument is JSON; a missing or unparsable value gives an empty list
            val headList = it.arguments?.getString("headList")?.let { headListJson ->
                try {
                    // Decoding into a nullable list means the literal JSON null yields null, which
                    // the elvis below turns into emptyList().
                    Json.decodeFromString<List<HeadType>?>(headListJson)
                } catch (e: Exception) {
                    Timber.d("Parameter $headListJson can not be parsed.\n${e.stackTrace}")
                    // Returning null here hands the failure to the elvis, so a malformed string
                    // such as "[x" still shows the screen with no heads.
                    null
                }
            } ?: emptyList()
            HeadsConfirmedScreen(
                headTypeList = headList,
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // Unlike the get-started exit, this pops only up to the multi-SKU graph,
                        // inclusively, so entries pushed before the graph stay below InitRoute.
                        popUpTo(AppRoute.ScreenRoutes.MultiSkuRoute.route) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        /**
         * FP-A-MS: Forgot password
         */
        composable(route = AppRoute.MsRoutes.FpJRoute.route) {
            // The entered email is placed in the FpHRoute path by buildRoute and read back as the
            // "email" argument.
            ForgotPasswordScreen(
                navToResetPassword = { email ->
                    navController.navigate(route = AppRoute.MsRoutes.FpHRoute.buildRoute(email))
                },
                navToBack = {
                    navController.navigateUp()
                },
                navToConfirmCode = { _, _ -> },
            )
        }

        /**
         * FP-B-MS-EMAIL: Reset password
         */
        composable(
            route = AppRoute.MsRoutes.FpHRoute.route,
            arguments = listOf(
                navArgument("email") {
                    type = NavType.StringType
                },
            )
        ) {
            // The !! throws if the bundle or the "email" key is absent, so this destination must
            // only be reached through FpHRoute.buildRoute.
            val email = it.arguments?.getString("email")!!
            // navToInit pops back to the get-started destination but keeps it, because inclusive
            // is false.
            ResetPasswordScreen(
                email = email,
                navToInit = {
                    navController.popBackStack(
                        route = AppRoute.MsRoutes.MsHRoute.route,
                        inclusive = false,
                    )
                },
                navToBack = {
                    navController.navigateUp()
                }
            )
        }
    }
}
