package com.pg.victoria.feature.error.status_bars

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData.IplDeviceWifiState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.ui.common.utils.LifecycleEvent

/**
 * shows the correct status banner adapting the given BleConnectionState
 *
 * @param[bleState] representing the current state of the ble connection
 * @param[onEvent] is a method receiving all status message events
 * @param[modifier] Modifier representing the position, size and other customizable values
 *
 */
@Composable
fun StatusMessageBannerByState(
    modifier: Modifier = Modifier,
    isSmartphoneInternetAvailable: Boolean? = null,
    wifiState: IplDeviceWifiState? = null,
    bleState: BleConnectionState,
    onEvent: (StatusMessageEvent) -> Unit,
) {
    // Keyed on onEvent so the same lambda is reused across recompositions and rebuilt only when a
    // new handler is passed in.
    val onResumeValue: () -> Unit = remember(onEvent) {
        { onEvent(StatusMessageEvent.ScreenResumed) }
    }
    val onPauseValue: () -> Unit = remember(onEvent) {
        { onEvent(StatusMessageEvent.ScreenPaused) }
    }

    // Runs whichever banner is chosen below, so resume and pause events reach onEvent even when no
    // banner is visible.
    LifecycleEvent(
        onResume = onResumeValue,
        onPause = onPauseValue
    )

    // The first matching branch wins, so the phone internet check takes precedence over the device
    // WiFi check, and both take precedence over Bluetooth.
    when {
        isSmartphoneInternetAvailable == false -> {
            SmartphoneNoInternetMessage(
                modifier = modifier
            )
        }

        // A null wifiState falls through to the Bluetooth banner. The WiFi banner also needs an
        // IPL connection over BLE.
        wifiState != null && wifiState != IplDeviceWifiState.CONNECTED && bleState.isIPLConnected() -> {
            // onEvent accepts any StatusMessageEvent, so it can be passed where only
            // ChangeEmailRouteHolder events are expected.
            WifiDisconnectedStatusMessage(
                modifier = modifier, onEvent = onEvent
            )
        }

        else -> {
            ProcessBleStatusMessage(
                modifier = modifier,
                bleState = bleState,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Shows the status message matching the given bluetooth state, or nothing for any other state.
 */
@Composable
private fun ProcessBleStatusMessage(
    modifier: Modifier,
    bleState: BleConnectionState,
    onEvent: (StatusMessageEvent) -> Unit,
) {
    when (bleState) {
        BleConnectionState.BluetoothNotEnabled -> {
            BluetoothOffStatusMessage()
        }

        BleConnectionState.LocationPermissionNotGranted -> {
            LocationPermissionNotGrantedStatusMessage()
        }

        BleConnectionState.LocationServicesNotEnabled -> {
            LocationOffStatusMessage()
        }

        // Transitional states get the same banner as a full disconnect.
        BleConnectionState.Ready.Connecting,
        BleConnectionState.Ready.Disconnecting,
        BleConnectionState.Ready.Disconnected -> {
            BluetoothDisconnectedStatusMessage(
                modifier = modifier,
                onEvent = onEvent
            )
        }

        else -> {}
    }
}
