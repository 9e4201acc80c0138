/*
 * Registers a nested navigation graph for the skin compatibility test, entered at SrE. Control
 * moves from SrE to SrG to SrH through lambdas passed to each screen, and they all share one
 * NavController. SrE builds its view model from an optional serialized energy level argument.
 * Leaving SrG, whether forward or home, first pops the whole graph.
 */
package com.pg.victoria.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupScreen
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupViewModel
import com.pg.victoria.feature.skin_compatibility.test_results.test_finished.TestSkinFinishedScreen
import com.pg.victoria.feature.skin_compatibility.test_results.test_skin.TestSkinResultScreen
import com.pg.victoria.model.feature.treatment.EnergyLevel
import kotlinx.serialization.json.Json
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

fun NavGraphBuilder.addSkinTestGraph(navController: NavController) {
    navigation(
        startDestination = AppRoute.SrRoutes.SrERoute.route,
        route = AppRoute.ScreenRoutes.SkinTestRoute.route
    ) {
        // SrE
        composable(AppRoute.SrRoutes.SrERoute.route) {
            // Reads the argument as a JSON string; when it is absent, the `?.let` is skipped and
            // the level stays null.
            val suggestedEnergyLevel = it.arguments?.getString("suggestedEnergyLevel")?.let { serializedEnergy ->
                try {
                    // Decodes into a nullable type, so a JSON null yields null; input that fails
                    // to parse throws, is logged at debug level, and also yields null.
                    Json.decodeFromString<EnergyLevel?>(serializedEnergy)
                } catch (ex: Exception) {
                    Timber.d("Parameter $serializedEnergy can not be parsed.\n${ex.stackTrace}")
                    null
                }
            }
            // The decoded level, which may be null, and a true flag are handed to the view model's
            // Koin definition as parameters.
            val energySetupViewModel: EnergySetupViewModel = koinViewModel { parametersOf(suggestedEnergyLevel, true) }

            EnergySetupScreen(
                energySetupViewModel = energySetupViewModel,
                navToBack = { navController.navigateUp() },
                navToNext = {
                    // Go to deliver skin compatibility test (SrG).
                    navController.navigate(AppRoute.SrRoutes.SrGRoute.route)
                },
                navToDeviceSetup = { navController.navigate(AppRoute.ScreenRoutes.DeviceSetupRoute.route) }
            )
        }

        // SrG
        composable(AppRoute.SrRoutes.SrGRoute.route) {
            TestSkinResultScreen(
                navBack = { navController.navigateUp() },
                navNext = {
                    // Clear the skin test back stack and go to the finished screen (SrH).
                    navController.navigate(AppRoute.SrRoutes.SrHRoute.route) {
                        // The inclusive pop removes every skin test entry, including the graph
                        // itself, before SrH is pushed, so going back from SrH does not re-enter
                        // SrE or SrG.
                        popUpTo(AppRoute.ScreenRoutes.SkinTestRoute.route) {
                            inclusive = true
                        }
                    }
                },
                navHome = {
                    navController.navigate(AppRoute.ClARoutes.ClARoute.route) {
                        // Home clears the skin test graph the same way before showing the ClA
                        // destination.
                        popUpTo(AppRoute.ScreenRoutes.SkinTestRoute.route) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        // SrH
        composable(AppRoute.SrRoutes.SrHRoute.route) {
            TestSkinFinishedScreen(
                navNext = { navController.navigateUp() }
            )
        }
    }
}
