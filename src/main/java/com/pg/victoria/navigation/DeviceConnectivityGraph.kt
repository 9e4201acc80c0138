/*
 * Registers a nested navigation graph with two destinations: a device connectivity screen as the
 * start, and a Wi-Fi connection screen. The start screen either opens the Wi-Fi route, passing a
 * fixed mode and the Wi-Fi state it was given, or navigates to a Bluetooth route registered
 * elsewhere. The Wi-Fi destination reads its optional route arguments and passes them as Koin
 * parameters to its ViewModel. Every exit from the Wi-Fi screen pops the back stack.
 */
package com.pg.victoria.navigation

import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiScreen
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel
import com.pg.victoria.feature.settings.device_connectivity.DeviceConnectivityScreen
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.addDeviceConnectivityGraph(navController: NavController) {
    // Navigating to the outer setup route opens the FtP start destination declared here.
    navigation(
        route = AppRoute.ScreenRoutes.IplDeviceSetupRoute.route,
        startDestination = AppRoute.StIplRoutes.FtPRoute.route,
    ) {
        composable(
            route = AppRoute.StIplRoutes.FtPRoute.route,
        ) {
            // The Wi-Fi callback receives a Wi-Fi state and always pairs it with VICTORIA mode
            // when building the route.
            DeviceConnectivityScreen(
                navBack = { navController.popBackStack() },
                navToWifiSettings = {
                    navController.navigate(
                        AppRoute.StIplRoutes.StLRoute.buildRoute(
                            iplMode = IplDeviceMode.VICTORIA,
                            wifiState = it
                        )
                    )
                },
                navToBleSettings = {
                    navController.navigate(
                        AppRoute.DsRoutes.DsERoute.route
                    )
                }
            )
        }
        composable(
            route = AppRoute.StIplRoutes.StLRoute.route,
            arguments = listOf(
                navArgument("iplModeOnBack") {
                    // A nullable argument with a null default lets the route open without it, and
                    // the extracted value is then null.
                    nullable = true
                    defaultValue = null
                    type = NavType.StringType
                },
                navArgument("iplWifiState") {
                    nullable = true
                    defaultValue = null
                    type = NavType.StringType
                },
            )
        ) { backStackEntry ->
            val iplMode = backStackEntry.extractParamOrNull<IplDeviceMode>("iplModeOnBack")
            val wifiState = backStackEntry.extractParamOrNull<IplDeviceData.IplDeviceWifiState>("iplWifiState")
            // The lambda is keyed on both values, so it is rebuilt only when the arguments change.
            val params = remember(iplMode, wifiState) {
                { parametersOf(iplMode, wifiState) }
            }

            // Throws IllegalStateException if no owner is in scope; inside a NavHost, this owner
            // is the current back stack entry.
            val viewModel =
                koinViewModel<ConnectToWifiViewModel>(
                    viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }, parameters = params)
            // All three callbacks simply return to the previous destination.
            ConnectToWifiScreen(
                viewModel = viewModel,
                navToBack = { navController.popBackStack() },
                navToPermissionsSetup = { navController.popBackStack() },
                navToDeviceConnected = { navController.popBackStack() }
            )
        }
    }
}
