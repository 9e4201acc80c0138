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
 * Registers the guide as a nested graph, so navigating to ScreenGuideRoute opens GuideMainRoute
 * first. The controller is only read inside click callbacks, not while the graph is built.
 */
internal fun NavGraphBuilder.addScreenGuideGraph(navController: NavController) {

    // Screen Guide Flow
    navigation(
        route = AppRoute.ScreenRoutes.ScreenGuideRoute.getRoute(),
        startDestination = GuideRoutes.GuideMainRoute.getRoute(),
    ) {

        // Main Guide Menu
        composable(
            route = GuideRoutes.GuideMainRoute.getRoute(),
        ) { backStackEntry ->
            ScreenGuideScreen(
                onLogoutClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.AppLandingRoute.getRoute()) {
                        // popUpTo(0) with inclusive clears the whole back stack, so Back from the
                        // target leaves the app instead of returning to this menu. The other menu
                        // targets below follow the same rule, except device setup.
                        popUpTo(0) { inclusive = true }
                    }
                },
                onDeviceSelectorClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.DeviceSelectorRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onLoginClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.LoginRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onMarketingConsentFormClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.MarketingConsentRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onMultiSkuClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.MultiSkuRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onDeviceSetupClicked = {
                    navController.navigate(
                        AppRoute.ScreenRoutes.DeviceSetupRoute.buildRoute(DeviceSetupBackstackParam.INIT)
                    ) {
                        // Unlike the other targets, this pops only up to and including InitRoute
                        // and keeps any entries beneath it. If InitRoute is not on the back stack,
                        // nothing is popped. Device setup also receives INIT as its backstack
                        // param.
                        popUpTo(AppRoute.ScreenRoutes.InitRoute.getRoute()) { inclusive = true }
                    }
                },
                onSkinCompatibilityClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.SkinCompatibilityRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onHomeClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.HomeRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onSettingsClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.SettingsRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onTreatmentPlanCreationClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.getRoute()) {
                        popUpTo(0) { inclusive = true }
                    }
                },
                onGuideDevModeClicked = {
                    navController.navigate(GuideRoutes.GuideDevRoute.getRoute())
                },
            )
        }

        // Guide Modes

        composable(
            route = GuideRoutes.GuideDevRoute.getRoute(),
        ) { backStackEntry ->
            ScreenGuideDevScreen(
                onPreviousClicked = {
                    navController.navigate(GuideRoutes.GuideDebugLogsRoute.getRoute())
                },
                onLandingScreenClicked = {
                    navController.navigate(AppRoute.ScreenRoutes.AppLandingRoute.getRoute()) {
                        // Clears the entire stack like the main menu's logout, so Back cannot
                        // return to the guide.
                        popUpTo(0) { inclusive = true }
                    }
                },
                onTestingPlanCreationClicked = {
                    navController.navigate(GuideRoutes.GuideTestingPlanCreationRoute.getRoute())
                },
                onSkinIqPartnerDataUpdateClicked = {
                    navController.navigate(GuideRoutes.GuideSkinTestDataUpdateRoute.getRoute())
                },
                onOneTrustTestingClicked = {
                    navController.navigate(GuideRoutes.OneTrustTestingRoute.getRoute())
                },
            )
        }

        // These routes take their content from ScreenGuideGraph. Like the other dev-mode entries,
        // they are pushed without pop options, so Back returns to the screen that opened them.
        composable(
            route = GuideRoutes.GuideDebugLogsRoute.getRoute(),
            content = ScreenGuideGraph.getDebugLogsContent(),
        )

        composable(
            route = GuideRoutes.GuideTestingPlanCreationRoute.getRoute(),
            content = ScreenGuideGraph.getTestingPlanContent(),
        )

        composable(
            route = GuideRoutes.GuideSkinTestDataUpdateRoute.getRoute(),
            content = ScreenGuideGraph.getSkinTestDataUpdateContent(),
        )

        // popBackStack removes only this entry. When opened from the dev screen, it returns there.
        composable(
            route = GuideRoutes.OneTrustTestingRoute.getRoute(),
        ) { backStackEntry ->
            OneTrustSdkTestScreen(
                onBackClicked = {
                    navController.popBackStack()
                },
            )
        }

    }
}
