/*
 * Sets up the app's top-level navigation host. It starts at the init route and uses one set of
 * slide transitions for forward and backward moves. The init screen gets one callback per next
 * destination, and every callback pops the init entry off the back stack as it navigates. The
 * remaining destinations are added by the add-functions called inside the builder, and most of
 * them receive the same controller so their screens can navigate onward. The caller creates the
 * controller and shares it with this host.
 */
package com.pg.victoria.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.pg.victoria.common.extensions.slideInBackward
import com.pg.victoria.common.extensions.slideInForward
import com.pg.victoria.common.extensions.slideOutBackward
import com.pg.victoria.common.extensions.slideOutForward
import com.pg.victoria.feature.main.InitScreen
import com.pg.victoria.navigation.backstack_param.DeviceSetupBackstackParam

/**
 * The modifier is passed straight to NavHost, so it sizes and places the whole navigation area.
 */
@Composable
fun MainScreenNavHost(navController: NavHostController, modifier: Modifier) {
    // Navigation Compose uses enterTransition and exitTransition on a forward navigate, and
    // popEnterTransition and popExitTransition when going back, so forward and back moves slide in
    // opposite directions.
    NavHost(
        navController = navController,
        startDestination = AppRoute.ScreenRoutes.InitRoute.route,
        modifier = modifier,
        enterTransition = { slideInForward() },
        exitTransition = { slideOutForward() },
        popEnterTransition = { slideInBackward() },
        popExitTransition = { slideOutBackward() }
    ) {
        // The init route is the start destination, so it is the only one declared inline here.
        composable(AppRoute.ScreenRoutes.InitRoute.route) {
            // InitScreen decides which callback to invoke. The host only maps each callback to a
            // route.
            InitScreen(
                navToDiscoveryServiceNotAvailable = {
                    navController.navigate(AppRoute.ScreenRoutes.DiscoveryServiceNotAvailableRoute.route) {
                        // Inclusive popUpTo removes the init entry itself. For example, a stack of
                        // [Init] becomes [DiscoveryServiceNotAvailable], so pressing back leaves
                        // the app instead of returning to init.
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToForceUpdate = {
                    navController.navigate(AppRoute.ScreenRoutes.ForceUpdateRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToDeviceSelectorScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSelectorRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToLoginScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.LoginRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToStandaloneTreatmentScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.StandaloneTreatmentRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToMultiSkuScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.MultiSkuRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToDeviceSetupScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.buildRoute(DeviceSetupBackstackParam.INIT)) {
                        // Unlike the other callbacks, this one builds its route with a parameter,
                        // passing INIT, while the popUpTo rule stays the same.
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToSkinCompatScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.SkinCompatibilityRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToHomeScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.HomeRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToMarketingScreen = {
                    navController.navigate(AppRoute.ScreenRoutes.MarketingConsentRoute.route) {
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToInit = {
                    navController.navigate(AppRoute.ScreenRoutes.InitRoute.route) {
                        // Popping init inclusively before navigating to init swaps the current
                        // init entry for a new one. A stack of [Init] stays at one entry instead
                        // of growing to [Init, Init].
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
            )
        }
        // The add-functions below run inside this builder after the init destination, so every
        // graph they add belongs to this same host and its back stack.
        addHomeGraph(navController)
        addProgressGraph(navController)
        addSettingsGraph(navController)
        addDiscoveryServiceNotAvailableGraph(navController)
        // Unlike the other add-functions, this one receives no controller.
        addForceUpdateGraph()
        addAppLandingGraph(navController)
        addDeviceSelectorGraph(navController)
        addLogin(navController)
        addRegistration(navController)
        addSkinCompatibility(navController)
        addDeviceSetup(navController)
        addTreatmentPlanCreation(navController)
        addFirstTreatmentGraph(navController)
        addAllTreatmentsGraph(navController)
        addAreaDetailsGraph(navController)
        addSettingsSingleSubPagesGraph(navController)
        addAccountInformationGraph(navController)
        addSkinTestGraph(navController)
        addMultiSkuGraph(navController)
        addSettingsDeviceHeadsGraph(navController)
        addOtaGraph(navController)
        addStandaloneTreatmentGraph(navController)
        addDeviceConnectivityGraph(navController)
        addSettingsLegalGraph(navController)
        addVideoPlayerGraph(navController)
        addMarketingConsentGraph(navController)
        addTermsOfUseGraph(navController)
        addSettingsSupportGraph(navController)
        addPrivacyNoticeGraph(navController)
        // Any route passed to navigate above must be added by one of these calls or by the inline
        // init destination.
        addScreenGuideGraph(navController)
    }
}
