/*
 * Composes the head setup screen with a view model from Koin. Back pops the stack,
 * navToSetupSensitivity opens FtERoute through NavigateToEstablishConnectionRoute, and device
 * setup opens DeviceSetupRoute.
 */
package com.pg.victoria.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pg.victoria.feature.first_treatment.head_setup.HeadSetupScreen
import com.pg.victoria.feature.first_treatment.head_setup.HeadSetupViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Content for the head setup destination. It also obtains a view model.
 */
@Composable
internal fun NavController.headSetupContent() {
    // Because the view model is tied to the current ViewModelStoreOwner, screen state persists
    // while this destination stays on the stack.
    val viewModel: HeadSetupViewModel = koinViewModel()
    HeadSetupScreen(
        headSetupViewModel = viewModel,
        navToBack = PopBackFromHeadSetup(this),
        navToSetupSensitivity = NavigateToEstablishConnectionRoute(this),
        navToDeviceSetup = NavigateToDeviceSetupFromHeadSetup(this),
    )
}
