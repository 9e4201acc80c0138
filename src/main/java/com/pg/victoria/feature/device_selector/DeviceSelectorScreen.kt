/*
 * Draws the device selector through DeviceSelectorUI and sends picks and continue taps to the view
 * model as events. The view model's state supplies the selection and the button's enabled flag,
 * and its commands become calls to one of two navigation callbacks.
 */
package com.pg.victoria.feature.device_selector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.ui.common.components.DeviceSelectorUI

import org.koin.androidx.compose.koinViewModel

@Composable
fun DeviceSelectorScreen(
    viewModel: DeviceSelectorViewModel = koinViewModel(),
    navToConnectedDeviceLandingScreen: () -> Unit,
    navToNonConnectedDeviceLandingScreen: (String) -> Unit,
) {
    val state = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Keyed on the collected command, so the effect runs again each time a different command value
    // arrives.
    LaunchedEffect(command) {
        command.let { data ->
            when (data) {
                DeviceSelectorViewModel.DeviceSelectorCommand.NavigateToConnected -> navToConnectedDeviceLandingScreen.invoke()
                // The non-connected route needs a model name, and falls back to
                // DeviceModel.defaultValue's name when nothing is selected, which is the same
                // default the view model saves.
                DeviceSelectorViewModel.DeviceSelectorCommand.NavigateToNonConnected -> navToNonConnectedDeviceLandingScreen.invoke(state.selectedDeviceModel?.name ?: DeviceModel.defaultValue.name)
                else -> Unit
            }
        }
    }

    DeviceSelectorUI(
        selectedDeviceModel = state.selectedDeviceModel,
        onSelectedChanged = { viewModel.sendEvent( DeviceSelectorEvent.DeviceSelected(it))},
        onConfirmClicked =  { viewModel.sendEvent(DeviceSelectorEvent.ContinueClicked)},
        isEnabled = state.isContinueButtonEnabled
    )
}
