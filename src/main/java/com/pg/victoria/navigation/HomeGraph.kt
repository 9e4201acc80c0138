/*
 * Registers a nested navigation graph under the home route whose start destination is the home
 * calendar screen, which two notification deep links can also open. Values read from the back
 * stack entry's arguments are handed to Koin-created view models as parameters. The screen
 * receives lambdas that push other routes onto the shared NavController.
 */
package com.pg.victoria.navigation

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navDeepLink
import com.pg.victoria.common.extensions.slideInForward
import com.pg.victoria.common.extensions.slideOutForward
import com.pg.victoria.feature.home.calendar.HomeScreen
import com.pg.victoria.feature.home.calendar.HomeViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.notification.NotificationDeeplink
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

fun NavGraphBuilder.addHomeGraph(navController: NavController) {
    // The start destination must name a route declared inside this nested graph, which the
    // composable below supplies.
    navigation(
        route = AppRoute.ScreenRoutes.HomeRoute.route,
        startDestination = AppRoute.ClARoutes.ClARoute.route,
    ) {
        // The parameter lists of both deep links are joined, so this one destination accepts the
        // arguments of either link.
        val arguments =
            NotificationDeeplink.TreatmentPlan.params + NotificationDeeplink.SkinTestDialog.params
        composable(
            route = AppRoute.ClARoutes.ClARoute.route,
            arguments = arguments,
            deepLinks = listOf(
                navDeepLink { uriPattern = NotificationDeeplink.TreatmentPlan.getDeeplink },
                navDeepLink { uriPattern = NotificationDeeplink.SkinTestDialog.getDeeplink }),
            enterTransition = { slideInForward() },
            exitTransition = { slideOutForward() },
            popEnterTransition = { slideInForward() },
            popExitTransition = { slideOutForward() }) { backstackEntry ->
            val deeplinkSessionId = backstackEntry.arguments?.getString("sessionId")
            // Bundle.getBoolean gives false when the key is missing, so this value is null only
            // when the entry has no arguments bundle at all.
            val deeplinkShowSkinTestCountdown =
                backstackEntry.arguments?.getBoolean("showSkinTestDialog")
            // Keyed remember keeps the same parameter lambda across recompositions until the flag
            // changes; Koin reads the parameters only when the view model is first created for
            // this entry.
            val customParams = remember(deeplinkShowSkinTestCountdown) {
                { parametersOf(deeplinkShowSkinTestCountdown) }
            }

            val homeVM: HomeViewModel = koinViewModel(
                parameters = customParams
            )
            // The session id, null unless the link carried one, reaches the session detail view
            // model in the same way.
            val sessionDetailParams = remember(deeplinkSessionId) {
                { parametersOf(deeplinkSessionId) }
            }
            val sessionDetailVm: SessionDetailViewModel =
                koinViewModel(
                    parameters = sessionDetailParams
                )
            // No navigate call here pops the back stack, so pressing back from any target returns
            // to this screen; the buildRoute calls take the values HomeScreen passes back, such as
            // a plan and session id or an energy level.
            HomeScreen(
                homeViewModel = homeVM,
                sessionDetailViewModel = sessionDetailVm,
                navigateToPlan = {
                    navController.navigate(route = AppRoute.ScreenRoutes.TreatmentPlanCreationRoute.route) },
                navigateToHome = {
                    navController.navigate(route = AppRoute.ScreenRoutes.AllTreatmentsRoute.route) },
                navigateToSession = { fullTreatmentPlan, sessionId ->
                    navController.navigate(
                        route = AppRoute.ScreenRoutes.FirstTreatmentRoute.buildRoute(
                            fullTreatmentPlan = fullTreatmentPlan,
                            sessionId = sessionId
                        )
                    )
                },
                navigateToSkinTest = { energyLevel ->
                    navController.navigate(route = AppRoute.ScreenRoutes.SkinTestRoute.buildRoute(energyLevel))
                },
                navigateToOtaUpdate = {
                    navController.navigate(route = AppRoute.ScreenRoutes.OtaRoute.route)
                },
                navigateToDeviceSetup = {
                    navController.navigate(route = AppRoute.ScreenRoutes.DeviceSetupRoute.route)
                },
                navigateToObservation = {
                    navController.navigate(route = AppRoute.StIplRoutes.StLRoute.buildRoute(IplDeviceMode.VICTORIA))
                },
                navigateToStM = {  navController.navigate(route = AppRoute.StMRoutes.MsCRoute.route)},
            )
        }
    }
}
