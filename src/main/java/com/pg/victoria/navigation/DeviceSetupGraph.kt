/*
 * Builds the nested device setup navigation graph on a NavGraphBuilder and drives it with the
 * given NavController. The graph takes a "backstackInfo" string argument. Its start destination
 * decodes that argument into a DeviceSetupBackstackParam, and every screen callback below captures
 * it. Forward steps push routes. Returns to the permissions screen rebuild the graph route with
 * the same param after popping back to the graph's entry, so the flow restarts with the same exit
 * behaviour. Leaving the flow goes through navigateBackFromThisGraph, which chooses the exit from
 * that param.
 */
package com.pg.victoria.navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.pg.victoria.common.extensions.fadeInForward
import com.pg.victoria.common.extensions.fadeOutForward
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedScreen
import com.pg.victoria.feature.device_setup.device_pairing.DevicePairingScreen
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupScreen
import com.pg.victoria.feature.device_setup.provisioning.ProvisioningScreen
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiScreen
import com.pg.victoria.feature.login.forgot_password.ForgotPasswordScreen
import com.pg.victoria.feature.login.reset_password.ResetPasswordScreen
import com.pg.victoria.navigation.backstack_param.DeviceSetupBackstackParam
import kotlinx.serialization.json.Json

/**
 * App device setup graph
 *
 * Responsibility:
 * - Handle all the app device setup flow.
 *
 * */


internal fun NavGraphBuilder.addDeviceSetup(
    navController: NavController
) {
    // VARIABLES
    val thisGraphRoute = AppRoute.ScreenRoutes.DeviceSetupRoute.route
    // Set from the current entry of the start destination each time it is shown, and shared by
    // every screen's callbacks below.
    var backStackInfo: DeviceSetupBackstackParam? = null
    // NAVIGATION GRAPH
    navigation(startDestination = AppRoute.DsRoutes.DsARoute.route, route = thisGraphRoute, arguments = listOf(navArgument("backstackInfo"){ type = NavType.StringType } )){
        // Permissions setup screen
        composable(
            route = AppRoute.DsRoutes.DsARoute.route,
            enterTransition = {
                fadeInForward()
            },
            exitTransition = {
                fadeOutForward()
            },
            popEnterTransition = {
                fadeInForward()
            },
            popExitTransition = {
                fadeOutForward()
            },
        ) { navBackStackEntry ->
            backStackInfo = navBackStackEntry.readBackstackParam()
            // The entry arguments are read every time, so a later visit replaces any earlier value;
            // a restart within the flow passes the value on in its route.
            PermissionsSetupScreen(
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        popUpTo(0){
                            inclusive = true
                        }
                    }
                },
                navToDevicePairing = {
                    navController.navigate(AppRoute.DsRoutes.DsERoute.route)
                },
                navToSettings = {
                    navController.navigate(AppRoute.MsRoutes.StAMultiSkuRoute.buildRoute(true))
                }
            )
        }
        // Connect to device screen
        composable(route = AppRoute.DsRoutes.DsERoute.route) {
            // Going back to permissions restarts the graph instead of popping, and the decoded
            // param goes back into the route so it is read again on the restart. Provisioning is
            // pushed on top, so pairing stays below it.
            DevicePairingScreen(navToPermissionsSetup = { navController.navigate(route = AppRoute.ScreenRoutes.DeviceSetupRoute.buildRoute(backStackInfo)){ popUpTo(thisGraphRoute) { inclusive = false } } }, navToProvisioning = { navController.navigate(route = AppRoute.DsRoutes.DsHRoute.route) })
        }
        // Provisioning device screen
        composable(route = AppRoute.DsRoutes.DsHRoute.route) {
            // Unlike the pairing screen, back here leaves the whole setup flow rather than
            // returning to pairing.
            ProvisioningScreen(
                navToPermissionsSetup = {
                    navController.navigate(route = AppRoute.ScreenRoutes.DeviceSetupRoute.buildRoute(backStackInfo)){
                        popUpTo(thisGraphRoute) {
                            inclusive = false
                        }
                    }
                },
                navNext = {
                    navController.navigate(
                        AppRoute.DsRoutes.DsIRoute.route
                    )
                },
                navBack = { navController.navigateBackFromThisGraph(backStackInfo, thisGraphRoute) },

            )
        }
        // Connect device to Wifi screen
        composable(route = AppRoute.DsRoutes.DsIRoute.route) {
            ConnectToWifiScreen(
                navToBack = {
                    navController.navigateUp()
                },
                navToDeviceConnected = {
                    navController.navigate(route = AppRoute.DsRoutes.DsAiRoute.route) {
                        // Popping up to the graph's entry removes every screen pushed inside the
                        // flow before the completed screen opens, so back from it cannot return to
                        // Wi-Fi, provisioning or pairing.
                        popUpTo(thisGraphRoute) {
                            inclusive = false
                        }
                    }
                },
                navToPermissionsSetup = {
                    navController.navigate(route = AppRoute.ScreenRoutes.DeviceSetupRoute.buildRoute(backStackInfo)){
                        popUpTo(thisGraphRoute) {
                            inclusive = false
                        }
                    }
                },
            )
        }
        // Device setup completed screen
        composable(route = AppRoute.DsRoutes.DsAiRoute.route) {
            // The completed screen's only way out is the same flow exit used by provisioning, so
            // it depends on the param read by the start destination.
            DeviceConnectedScreen(
                navBack = { navController.navigateBackFromThisGraph(backStackInfo, thisGraphRoute) },
            )
        }
        // Forgot password screen
        composable(route = AppRoute.DsRoutes.FpLRoute.route) {
            // The reset screen is pushed with the entered email built into its route. The next
            // composable reads that email back from its "email" argument.
            ForgotPasswordScreen(
                navToResetPassword = { email -> navController.navigate(AppRoute.DsRoutes.FpKRoute.buildRoute(email)) },
                navToBack = { navController.navigateUp() },
                navToConfirmCode = { _, _ -> },
            )
        }
        // Reset password screen:
        composable(
            route = AppRoute.DsRoutes.FpKRoute.route,
            arguments = listOf(navArgument("email") { type = NavType.StringType })
        ) { navBackStackEntry ->
            val email = navBackStackEntry.arguments?.getString("email")!!

            // The email was asserted non-null above, so a route without it fails there. navToInit
            // pops back to the permissions screen and keeps it, dropping both password screens.
            ResetPasswordScreen(
                email = email,
                navToInit = { navController.popBackStack(AppRoute.DsRoutes.DsARoute.route, inclusive = false) },
                navToBack = { navController.navigateUp() },
            )
        }
    }
}

/**
 * Chooses how to leave the setup graph. INIT replaces the graph with the init screen. Any other
 * value, or null, pops the graph entry and everything above it, which reveals whatever was shown
 * before the flow began.
 */
private fun NavController.navigateBackFromThisGraph(
    backStackInfo: DeviceSetupBackstackParam?,
    graphRoute: String,
) {
    // With a null param, the when is skipped and control falls through to the default pop.
    if (backStackInfo != null) {
        when (backStackInfo) {
            DeviceSetupBackstackParam.INIT -> {
                navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                    popUpTo(graphRoute){
                        inclusive = true
                    }
                }
                // The return stops the default pop from also running after the navigation to init.
                return
            }

            else -> {
            }
        }
    }

    //Any other case pop it back by default
    popBackStack(route = graphRoute, inclusive = true, saveState = false)
}

/**
 * Reads the "backstackInfo" string argument as JSON. A missing bundle, a missing key, or text that
 * fails to decode all yield null, because any Throwable from decoding is caught. For example, an
 * entry opened without the argument gives null, and navigateBackFromThisGraph then takes the
 * default pop.
 */
private fun NavBackStackEntry.readBackstackParam(): DeviceSetupBackstackParam? {
    val arguments: Bundle? = this.arguments
    val bundleParam: DeviceSetupBackstackParam? = arguments?.getString("backstackInfo")?.let {
        try {
            Json.decodeFromString<DeviceSetupBackstackParam>(it)
        } catch (e: Throwable) {
            null
        }
    }
    return bundleParam
}
