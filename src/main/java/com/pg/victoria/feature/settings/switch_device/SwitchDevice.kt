/*
 * Shows a device selector for switching the device model in settings and forwards its callbacks to
 * the view model as SwitchDeviceAction events. The screen reads state and a one-off command from
 * the view model. Each command triggers one navigation callback. A short toast appears when the
 * state's toast flag turns true.
 */
package com.pg.victoria.feature.settings.switch_device

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.ui.common.components.DeviceSelectorUI
import org.koin.androidx.compose.koinViewModel

@Composable
fun SwitchDeviceScreen(
    viewModel: SwitchDeviceViewModel = koinViewModel(),
    navToConnectedDevice: () -> Unit,
    navToNonConnectedDevice: (deviceModel: String) -> Unit,
    navBack: () -> Unit,
) {
    val state = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()
    val context = LocalContext.current

    // Keyed on command, so navigation reruns only when a new command value arrives; null means
    // nothing is pending.
    LaunchedEffect(command) {
        when (command) {
            SwitchDeviceViewModel.Effect.Supported -> navToConnectedDevice()
            SwitchDeviceViewModel.Effect.Finished -> navBack()
            // Falls back to the name of DeviceModel.defaultValue when nothing is selected, so the
            // route argument is never null.
            SwitchDeviceViewModel.Effect.Unsupported -> navToNonConnectedDevice(state.selectedDeviceModel?.name ?: DeviceModel.defaultValue.name)
            null -> Unit
        }
    }

    // The confirm callback is gated by state.isContinueButtonEnabled, and the dialog's switch and
    // not-now buttons send Retry and NavigateToNonConnectedDevice respectively.
    DeviceSelectorUI(
        isSwitchDeviceDialogVisible = state.isSwitchDeviceDialogVisible,
        selectedDeviceModel = state.selectedDeviceModel,
        onSelectedChanged = { deviceModel -> viewModel.sendEvent(SwitchDeviceAction.DeviceSelected(deviceModel)) },
        onConfirmClicked = { viewModel.sendEvent(SwitchDeviceAction.NavigateToConnectedDevice) },
        onBackClicked = { viewModel.sendEvent(SwitchDeviceAction.NavigateBack) },
        onDialogSwitchButtonClicked = { viewModel.sendEvent(SwitchDeviceAction.Retry) },
        onDialogNotNowButtonClicked = { viewModel.sendEvent(SwitchDeviceAction.NavigateToNonConnectedDevice) },
        isBackButtonRequired = true,
        isEnabled = state.isContinueButtonEnabled

    )

    // Keyed on the flag, so the toast shows on its change to true, or on first composition if
    // already true, not on every recomposition.
    LaunchedEffect(key1 = state.isToastVisible) {
        if (state.isToastVisible) {
            Toast.makeText(
                context,
                com.sydalio.android.c.c(context, R.string.setting_switch_device_toast_success),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
