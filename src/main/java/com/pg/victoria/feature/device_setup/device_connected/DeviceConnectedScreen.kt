/*
 * Shows the screen for a device that has just connected during setup, split into a stateful entry
 * point and a stateless layout. The entry point collects the view model's state and its one-off
 * commands, and it turns a press of the finish button into an event sent back to the view model. A
 * navigation command from the view model then triggers the caller's back callback. The stateless
 * layout draws a title, a message, a device illustration over a gradient circle and a primary
 * button. On top of these it overlays a Bluetooth and location alert and, while loading, a
 * progress dialog.
 */
package com.pg.victoria.feature.device_setup.device_connected

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_setup.components.BluetoothAndLocationAlertDialog
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedViewModel.DeviceConnectedAction
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedViewModel.State as DeviceConnectedState
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.HeadlineText
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceAnimationSpec
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size36
import com.pg.victoria.ui.theme.Dimens.size4
import com.pg.victoria.ui.theme.Dimens.size48c
import com.pg.victoria.ui.theme.Dimens.size96b
import org.koin.androidx.compose.koinViewModel

/**
 * Gets its view model from Koin by default, so callers normally pass only the back callback.
 */
@Composable
fun DeviceConnectedScreen(
    viewModel: DeviceConnectedViewModel = koinViewModel(),
    navBack: () -> Unit
) {
    // Collected as Compose state, so each new state recomposes the layout below.
    val state = viewModel.collectStateAsState()
    // Commands are collected apart from state because they are one-off actions, not data to
    // render.
    val action = viewModel.collectCommandAsState()

    // Runs the block for each emitted command. NavigateToNextStep calls navBack, so finishing
    // setup returns to the previous destination instead of opening a new one.
    LaunchedCommand(action) {
        when (it) {
            DeviceConnectedAction.FinishSetupAction.NavigateToNextStep -> navBack()
        }
    }

    // Hands the layout plain state and a click lambda, which keeps the view model out of the
    // layout and lets it be driven from plain state.
    DeviceConnectedScreen(
        viewState = state,
        onFinishSetupClicked = { viewModel.sendEvent(DeviceConnectedEvent.OnFinishSetupClicked) }
    )
}

@Composable
internal fun DeviceConnectedScreen(
    viewState: DeviceConnectedState,
    onFinishSetupClicked: () -> Unit
) {
    Scaffold(
        topBar = ComposableSingletons.DeviceConnectedScreenKt.topBarLambda,
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Column(modifier = Modifier
            .padding(contentPadding)
            .fillMaxSize()) {
            // Only the text block gets horizontal padding, so the illustration below can use the
            // full width.
            Column(
                modifier = Modifier.padding(
                    horizontal = size20d
                )
            ) {
                HeadlineText(
                    text = c.a(R.string.device_connected_title),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(size4)
                )
                // The minimum height keeps space for the message even when it is short, so the
                // illustration below does not move.
                BodyText(
                    text = c.a(R.string.device_connected_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = size48c),
                    textAlign = TextAlign.Center
                )
            }
            Box {
                // The circle and the device use the same fill and bottom padding, so both are
                // centred in the same area above the button.
                GradientCircle(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize()
                        .padding(bottom = size96b)
                )
                VictoriaDevice(
                    deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                    outlinedWifiType = DeviceAnimationSpec.HoldSpec,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = size96b),
                    contentAlignment = Alignment.Center
                )
                // Aligned to the bottom centre of the box, so it sits below the illustration's
                // padded area.
                buttonPrimary(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = size36),
                    text = c.a(R.string.device_connected_button),
                    onClick = onFinishSetupClicked
                )
            }
        }
        // Placed after the column inside the Scaffold content, so it draws above the layout and
        // receives both flags again on each recomposition.
        BluetoothAndLocationAlertDialog(
            isBluetoothOn = viewState.isBluetoothOn,
            isLocationOn = viewState.isLocationOn
        )

        // The dialog is part of the layout only while isLoading is true and goes away on the next
        // recomposition after it turns false.
        if (viewState.isLoading) {
            ProgressDialog(message = c.a(R.string.common_loading))
        }
    }
}
