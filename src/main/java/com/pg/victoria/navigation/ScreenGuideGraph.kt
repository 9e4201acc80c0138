/*
 * Registers the screen guide flow as a nested navigation graph whose start is the main guide menu.
 * The menu screen receives one callback per destination. Most of these jump into a production
 * screen while clearing the back stack, and one opens the dev menu. The dev menu pushes debug and
 * test screens on top of itself, so Back can return to it from them. All navigation goes through
 * the single NavController passed in, which must be the controller that hosts this graph.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.OneTrustSdkTestScreen
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideScreen
import com.pg.victoria.feature.screen_guide.screen_guide_development.ScreenGuideDevScreen
import com.pg.victoria.navigation.backstack_param.DeviceSetupBackstackParam

/**
 * This is an extension on the graph builder, so it is called inside a NavHost builder block. The
 * nested graph's own route lets other code open the guide as a whole rather than addressing its
 * menu directly.
 */
internal fun NavGraphBuilder.addScreenGuideGraph(navController: NavController) {

    // Screen Guide Flow
    navigation(
        route = AppRoute.ScreenRoutes.ScreenGuideRoute.route,
        startDestination = AppRoute.GuideRoutes.GuideMainRoute.route,
    ) {

        // Main Guide Menu
        composable(
            route = AppRoute.GuideRoutes.GuideMainRoute.route,
        ) { backStackEntry ->
            ScreenGuideScreen(
                navToAppLanding = {
                    navController.navigate(AppRoute.ScreenRoutes.AppLandingRoute.route) {
                        // popUpTo(0) with inclusive set removes the existing entries beneath the
                        // new one, so the landing screen becomes the root and Back does not return
                        // to the guide. The other production targets in this menu repeat the same
                        // pattern.
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToDeviceSelector = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSelectorRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToLogin = {
                    navController.navigate(AppRoute.ScreenRoutes.LoginRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToPrivacyPolicy = {
                    navController.navigate(AppRoute.ScreenRoutes.MarketingConsentRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToMultiSku = {
                    navController.navigate(AppRoute.ScreenRoutes.MultiSkuRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToDeviceSetup = {
                    navController.navigate(
                        AppRoute.ScreenRoutes.DeviceSetupRoute.buildRoute(DeviceSetupBackstackParam.INIT)
                    ) {
                        // Unlike its siblings, this pops only up to and including the init
                        // screen's entry and leaves anything below it in place. The INIT value is
                        // built into the device setup route through buildRoute.
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.route) { inclusive = true }
                    }
                },
                navToSkinCompatibility = {
                    navController.navigate(AppRoute.ScreenRoutes.SkinCompatibilityRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToHome = {
                    navController.navigate(AppRoute.ScreenRoutes.HomeRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToSettings = {
                    navController.navigate(AppRoute.ScreenRoutes.SettingsRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToTreatmentPlanCreation = {
                    navController.navigate(AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.route) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToDevelopment = {
                    navController.navigate(AppRoute.GuideRoutes.GuideDevRoute.route)
                },
            )
        }

        // Guide Modes

        composable(
            route = AppRoute.GuideRoutes.GuideDevRoute.route,
        ) { backStackEntry ->
            ScreenGuideDevScreen(
                navToDebugLogs = {
                    navController.navigate(AppRoute.GuideRoutes.GuideDebugLogsRoute.route)
                },
                navToAppLanding = {
                    navController.navigate(AppRoute.ScreenRoutes.AppLandingRoute.route) {
                        // Leaving dev mode for the landing screen also clears the stack, which
                        // drops both the dev menu and the guide menu behind it.
                        popUpTo(0) { inclusive = true }
                    }
                },
                navToTestingPlanCreation = {
                    navController.navigate(AppRoute.GuideRoutes.GuideTestingPlanCreationRoute.route)
                },
                navToSkinTestDataUpdate = {
                    navController.navigate(AppRoute.GuideRoutes.GuideSkinTestDataUpdateRoute.route)
                },
                navToOneTrustTesting = {
                    navController.navigate(AppRoute.GuideRoutes.OneTrustTestingRoute.route)
                },
            )
        }

        // These routes take their content from ComposableSingletons. Like the other dev-mode entries,
        // they are pushed without pop options, so Back returns to the screen that opened them.
        composable(
            route = AppRoute.GuideRoutes.GuideDebugLogsRoute.route,
            content = ComposableSingletons.ScreenGuideGraphKt.`lambda-1`,
        )

        // Each dev entry has its own route constant, and the dev menu's matching callback
        // navigates to that constant.
        composable(
            route = AppRoute.GuideRoutes.GuideTestingPlanCreationRoute.route,
            content = ComposableSingletons.ScreenGuideGraphKt.`lambda-2`,
        )

        composable(
            route = AppRoute.GuideRoutes.GuideSkinTestDataUpdateRoute.route,
            content = ComposableSingletons.ScreenGuideGraphKt.`lambda-3`,
        )

        // This screen gets an explicit navBack callback. popBackStack removes this entry and
        // returns to the dev menu that pushed it, just as the system Back action would.
        composable(
            route = AppRoute.GuideRoutes.OneTrustTestingRoute.route,
        ) { backStackEntry ->
            OneTrustSdkTestScreen(
                navBack = {
                    navController.popBackStack()
                },
            )
        }

    }
}
