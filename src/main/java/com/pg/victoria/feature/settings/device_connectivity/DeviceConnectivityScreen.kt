package com.pg.victoria.feature.settings.device_connectivity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.settings.device_connectivity.components.BleConnectionState
import com.pg.victoria.feature.settings.device_connectivity.components.ConnectionState
import com.pg.victoria.feature.settings.device_connectivity.components.WifiConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TopAppBarWithTitleAndBackButton
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens

/**
 * Stateless layout: the scaffold's top bar holds the title and back button, and its body places a
 * scrollable status column above a device image, with SpaceBetween pushing them apart to fill the
 * height. It keeps no state of its own, and each click goes up through one of the three lambdas.
 */
@Composable
private fun DeviceConnectivityScreen(
    viewState: DeviceConnectivityViewModel.State,
    onBackClicked: () -> Unit,
    onBlePairingClicked: () -> Unit,
    onWifiNetworkSwitchClicked: () -> Unit,
) = Scaffold(
    topBar = {
        TopAppBarWithTitleAndBackButton(
            onBackClicked = onBackClicked,
            title = c.a(R.string.device_connectivity_screen_title),
        )
    },
    backgroundColor = MaterialTheme.colors.background,
) { contentPadding ->
    Column(
        Modifier.fillMaxSize().padding(contentPadding),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only this inner column scrolls. The image below sits outside it in the outer column.
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(Dimens.size48))
            BleConnectionState(
                connectionState = viewState.bleState,
                onBlePairingClicked,
            )
            Spacer(modifier = Modifier.height(Dimens.size56))
            // The divider has a fixed 160dp width whatever the screen width, and the equal 56dp
            // spacers above and below centre it between the two blocks.
            DividerItem(modifier = Modifier.width(160.dp))
            Spacer(modifier = Modifier.height(Dimens.size56))
            // The Wi-Fi block receives BLE status as a boolean. It is true only when bleState
            // equals ConnectionState.CONNECTED, so every other BLE state reaches it as false.
            WifiConnectionState(
                connectionState = viewState.wifiState,
                isBleConnected = viewState.bleState == ConnectionState.CONNECTED,
                onWifiNetworkSwitchClicked,
            )
            Spacer(modifier = Modifier.height(Dimens.size56))
        }
        // The image is decorative, so its null contentDescription lets accessibility services skip
        // it. FillHeight with TopCenter scales it to its height and keeps its top part in view
        // inside the 280dp width minus the horizontal padding.
        Image(
            painter = painterResource(id = R.drawable.victoria_device_half_top),
            contentDescription = null,
            modifier = Modifier.width(280.dp).padding(horizontal = Dimens.size20b),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillHeight,
        )
    }
}

/**
 * Stateful entry point: it takes the view model from Koin by default, turns the model's commands
 * into navigation calls and forwards UI events to it. Nothing here navigates directly on a click.
 * Navigation runs only when the model answers with a command.
 */
@Composable
fun DeviceConnectivityScreen(
    model: DeviceConnectivityViewModel = koinViewModel(),
    navBack: () -> Unit,
    navToWifiSettings: (IplDeviceData.IplDeviceWifiState) -> Unit,
    navToBleSettings: () -> Unit,
) {
    val command = model.collectCommandAsState()
    // LaunchedCommand runs this block with the command collected just above.
    LaunchedCommand(command) {
        // The three Action cases each map to one navigation lambda: StopObserving to navBack,
        // Dismiss to the BLE settings route, and WifiStateChanged passes its wifiState to the
        // Wi-Fi route.
        when (it) {
            DeviceConnectivityViewModel.Effect.Action.StopObserving -> navBack()
            DeviceConnectivityViewModel.Effect.Action.Dismiss -> navToBleSettings()
            is DeviceConnectivityViewModel.Effect.Action.WifiStateChanged -> navToWifiSettings(it.wifiState)
        }
    }
    // On every return to the screen, onStart starts observing the connection and onStop stops
    // it again.
    LifecycleEvent(
        onStart = { model.sendEvent(DeviceConnectivityRoute.SettingsDestination.ResetDestination) },
        onStop = { model.sendEvent(DeviceConnectivityRoute.SettingsDestination.PairingDestination) },
    )
    // This overrides system back so it sends the same HomeDestination event as the top bar's back
    // button, leaving the model to decide whether to navigate.
    BackHandler { model.sendEvent(DeviceConnectivityRoute.HomeDestination) }
    // The state is collected on each recomposition and passed to the stateless overload, which
    // redraws when bleState or wifiState change.
    DeviceConnectivityScreen(
        viewState = model.collectStateAsState(),
        onBackClicked = {
            model.sendEvent(DeviceConnectivityRoute.HomeDestination)
        },
        onBlePairingClicked = {
            model.sendEvent(DeviceConnectivityRoute.DetailsDestination)
        },
        onWifiNetworkSwitchClicked = {
            model.sendEvent(DeviceConnectivityRoute.ErrorDestination)
        },
    )
}
