/*
 * Composes the energy setup screen around a view model from Koin and three callbacks that each
 * hold this NavController: back pops the stack, next opens FtQRoute, and the third opens
 * DeviceSetupRoute.
 */
package com.pg.victoria.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupScreen
import com.pg.victoria.feature.first_treatment.energy_setup.EnergySetupViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Content for the energy setup destination. It also obtains a view model.
 */
@Composable
internal fun NavController.energySetupContent() {
    // koinViewModel resolves the instance for the current ViewModelStoreOwner, so it is reused
    // across recompositions rather than recreated.
    val viewModel: EnergySetupViewModel = koinViewModel()
    EnergySetupScreen(
        energySetupViewModel = viewModel,
        navToBack = PopBackFromEnergySetup(this),
        navToNext = NavigateToFtQRoute(this),
        navToDeviceSetup = NavigateToDeviceSetupFromEnergy(this),
    )
}
