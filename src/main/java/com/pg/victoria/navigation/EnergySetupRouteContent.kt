package com.pg.victoria.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupScreen
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupViewModel
import kotlin.jvm.functions.Function4
import org.koin.androidx.compose.koinViewModel

/**
 * Content for the energy setup destination. It follows the same shape as the other route contents,
 * and it also obtains a view model.
 */
internal class EnergySetupRouteContent(
    private val navController: NavController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        energySetupContent(animatedScope, entry, composer, changed)
    }

    private fun energySetupContent(
        animatedScope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) traceEventStart(-2086829863, changed, -1, "com.pg.victoria.navigation.addFirstTreatmentGraph.<anonymous>.<anonymous> (FirstTreatmentGraph.kt:142)")
        // The view model is scoped to this back stack entry, so it survives recomposition and is
        // cleared when the entry is popped.
        val viewModel: EnergySetupViewModel = koinViewModel()
        EnergySetupScreen(
            viewModel =
                viewModel,
            onBack = PopBackFromEnergySetup(navController),
            onNavigateToFtQ =
                NavigateToFtQRoute(navController),
            onNavigateToDeviceSetup =
                NavigateToDeviceSetupFromEnergy(navController),
            composer = composer,
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
