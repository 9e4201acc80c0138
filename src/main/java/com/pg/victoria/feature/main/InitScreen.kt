/*
 * Turns the init view model's route results into navigation. The screen collects the latest
 * command, and each time that command changes, a launched effect maps it to at most one navigation
 * callback. The view model comes from Koin unless a caller passes one in. On every resume, the
 * screen sends an idle command back to the view model.
 */
package com.pg.victoria.feature.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.ui.common.utils.LifecycleEvent
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun InitScreen(
    viewModel: InitViewModel = koinViewModel(),
    navToDiscoveryServiceNotAvailable: () -> Unit,
    navToForceUpdate: () -> Unit,
    navToDeviceSelectorScreen: () -> Unit,
    navToLoginScreen: () -> Unit,
    navToStandaloneTreatmentScreen: () -> Unit,
    navToMultiSkuScreen: () -> Unit,
    navToDeviceSetupScreen: () -> Unit,
    navToSkinCompatScreen: () -> Unit,
    navToHomeScreen: () -> Unit,
    navToMarketingScreen: () -> Unit,
    navToInit: () -> Unit,
) {
    val command = viewModel.collectCommandAsState()
    // The effect is keyed on the command, so the mapping reruns when the value changes; a null
    // command does nothing.
    LaunchedEffect(command) {
        // Any command that is not one of the listed route results throws, so each new route result
        // needs its own branch here.
        when (val nav = command) {
            null -> Unit
            InitViewModel.InitEvent.RouteResult.ForceUpdate -> navToForceUpdate.invoke()
            InitViewModel.InitEvent.RouteResult.AuthenticationError -> navToDiscoveryServiceNotAvailable.invoke()
            InitViewModel.InitEvent.RouteResult.DeviceSelectionRequired -> navToDeviceSelectorScreen.invoke()
            InitViewModel.InitEvent.RouteResult.LoginRequired -> navToLoginScreen.invoke()
            InitViewModel.InitEvent.RouteResult.BondingRequired -> navToDeviceSetupScreen.invoke()
            InitViewModel.InitEvent.RouteResult.NoOwnedHeads -> navToMultiSkuScreen.invoke()
            InitViewModel.InitEvent.RouteResult.SkinCompatibilityRequired -> navToSkinCompatScreen.invoke()
            InitViewModel.InitEvent.RouteResult.StandaloneTreatment -> navToStandaloneTreatmentScreen.invoke()
            InitViewModel.InitEvent.RouteResult.Home -> navToHomeScreen.invoke()
            InitViewModel.InitEvent.RouteResult.ConsentRequired -> navToMarketingScreen.invoke()
            // Unused sends the user back to the init route instead of throwing.
            InitViewModel.InitEvent.RouteResult.Unused -> {
                navToInit()
            }
            else -> throw IllegalStateException("Unknown navigation on InitScreen: $nav")
        }
    }


    LifecycleEvent(
        onResume = {
            viewModel.sendEvent(MainCommand.Idle)
        },
    )
}
