/*
 * Runs the connection step of the first treatment: the screen binds a Koin-provided view model to
 * a stateless content composable. Collected state decides whether a Bluetooth alert or the
 * turn-the-device-on prompt is shown. Commands collected from the model are mapped to the back or
 * next navigation callbacks. Clicks and the screen's start and stop lifecycle callbacks go back to
 * the model as events.
 */
package com.pg.victoria.feature.first_treatment.establish_connection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_setup.components.BluetoothAndLocationAlertDialog
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.victoria_specific.TurnDeviceOnContent
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun EstablishConnectionScreen(
    model: EstablishConnectionViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToNext: () -> Unit,
) {
    val viewState = model.collectStateAsState()
    val effect = model.collectCommandAsState()

    // Keyed on the collected command, so the block reruns whenever a new command value arrives; a
    // null command does nothing.
    LaunchedEffect(effect) {
        effect?.let {
            when (it as EstablishConnectionViewModel.EstablishConnectionEffect) {
                EstablishConnectionViewModel.EstablishConnectionEffect.NavigationEffect.NavigateBackEffect -> {
                    navToBack()
                }

                EstablishConnectionViewModel.EstablishConnectionEffect.NavigationEffect.NavigateNextEffect -> {
                    navToNext()
                }
            }
        }
    }

    // Back and continue clicks only send events; navigation happens later, when the model answers
    // with a navigation effect handled above.
    EstablishConnectionContent(
        viewState = viewState,
        onBackClicked = { model.sendEvent(EstablishConnectionEvent.BackClickedEvent) },
        onContinueClicked = { model.sendEvent(EstablishConnectionEvent.ContinueClickedEvent) },
    )

    // Listening follows the lifecycle: the model is asked to start on the start callback and to
    // stop on the stop callback.
    LifecycleEvent(
        onStart = { model.sendEvent(EstablishConnectionEvent.ListeningEvent.StartListeningEvent) },
        onStop = { model.sendEvent(EstablishConnectionEvent.ListeningEvent.StopListeningEvent) },
    )
}

/**
 * Stateless, so it renders only from the given state and reports clicks through the two callbacks.
 */
@Composable
private fun EstablishConnectionContent(
    viewState: EstablishConnectionViewModel.EstablishConnectionState,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarWithLogoAndBackIcon(
                navigationIconClicked = onBackClicked,
            )
        }
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .padding(paddingValues = contentPadding)
                .fillMaxSize(),
        ) {
            // The bottom padding keeps the device image clear of the prompt aligned to the bottom
            // of the box.
            VictoriaDevice(
                modifier = Modifier
                    .padding(bottom = Dimens.size96b),
                deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                contentAlignment = Alignment.Center,
            )

            // Only the Bluetooth-not-enabled state swaps the continue prompt for the alert, so
            // continue cannot be clicked then; the alert is always told that location is on.
            if (viewState.bleState is BleConnectionState.BluetoothNotEnabled) {
                BluetoothAndLocationAlertDialog(
                    isBluetoothOn = false,
                    isLocationOn = true
                )
            } else {
                // Every other BLE state shows this prompt at the bottom, which offers the continue
                // action.
                TurnDeviceOnContent(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onContinueClicked = onContinueClicked,
                )
            }
        }
    }
}
