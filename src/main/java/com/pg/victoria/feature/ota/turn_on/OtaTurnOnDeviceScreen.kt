/*
 * Shows the step that asks the user to turn the device on before an update, linking two
 * Koin-provided view models to a stateless layout. The public composable collects commands from
 * both view models and maps them to the navigation callbacks. It forwards back, next and banner
 * events to the matching view model. The private overload decides whether Next is enabled from the
 * banner's Bluetooth and Wi-Fi state, then draws the device image, status banner and continue
 * button inside a scaffold.
 */
package com.pg.victoria.feature.ota.turn_on

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.core.CoreBase
import com.pg.victoria.feature.error.StatusMessageBannerViewModel
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.components.victoria_specific.TurnDeviceOnContent
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceAnimationSpec
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.theme.Dimens
import org.koin.androidx.compose.koinViewModel

@Composable
fun OtaTurnOnDeviceScreen(
    viewModel: OtaTurnOnViewModel = koinViewModel(),
    statusMessageBannerViewModel: StatusMessageBannerViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToOtaDownload: () -> Unit,
    navToDeviceSetup: () -> Unit,
    navToWifiSettings: () -> Unit
) {
    // The effect below is keyed on this value, so it restarts whenever a new command is collected
    // and navigates once per change.
    val vmCommand = viewModel.collectCommandAsState()

    LaunchedEffect(vmCommand) {
        // Any other command, including no command yet, is ignored, so the screen stays put.
        when (vmCommand) {
            is OtaTurnOnViewModel.TurnOnCommand.TurnOnNavigation.TurnOnCancelCommand -> {
                navToBack()
            }

            is OtaTurnOnViewModel.TurnOnCommand.TurnOnNavigation.TurnOnSuccessCommand -> {
                navToOtaDownload()
            }

            else -> {}
        }
    }

    val statusMessageBannerCommand = statusMessageBannerViewModel.collectCommandAsState()

    // Navigation requested by the status message banner
    LaunchedEffect(statusMessageBannerCommand) {
        // Banner commands other than these two cause no navigation here.
        when (statusMessageBannerCommand) {
            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ConnectionEvent -> {
                navToDeviceSetup()
            }

            is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder -> {
                navToWifiSettings()
            }

            else -> {}
        }
    }
    // This one state drives both the Next gating and the banner contents, so the button and the
    // banner always reflect the same connection snapshot.
    val statusMessageBannerViewState = statusMessageBannerViewModel.collectStateAsState()

    // Back and Next only send events; navigation happens when the view model answers with
    // TurnOnCancelCommand or TurnOnSuccessCommand, handled by the effect above.
    OtaTurnOnDeviceScreen(
        statusMessageBannerState = statusMessageBannerViewState,
        onBackClicked = {
            viewModel.sendEvent(TurnOnEvent.CancelEvent)
        },
        onNextClicked = {
            viewModel.sendEvent(TurnOnEvent.ConfirmEvent)
        },
        onStatusMessageBannerEvent = { statusMessageBannerViewModel.sendEvent(it) }
    )
}

@Composable
private fun OtaTurnOnDeviceScreen(
    statusMessageBannerState: StatusMessageBannerViewModel.State,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onStatusMessageBannerEvent: (CoreBase) -> Unit
) {
    // Both links must be up: for example, Bluetooth connected but Wi-Fi in any state other than
    // CONNECTED gives false, which disables the button and hides the Wi-Fi outline.
    val isNextEnabled = statusMessageBannerState.bleState.isIPLConnected() && statusMessageBannerState.wifiState == IplDeviceData.IplDeviceWifiState.CONNECTED

    Scaffold(topBar = {
        TopAppBarWithLogo(
            navigationIconVector = Icons.AutoMirrored.Filled.ArrowBack, navigationIconTintColor = MaterialTheme.colors.onBackground, navigationIconClicked = onBackClicked, isLogoVisible = false
        )
    }, backgroundColor = MaterialTheme.colors.background) { contentPadding ->
        Box( modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding)
            .padding(bottom = Dimens.size20d) , contentAlignment = Alignment.Center) {
            // The faded Wi-Fi outline appears only when Next is enabled, so the image signals the
            // same readiness as the button.
            VictoriaDevice(
                modifier = Modifier.padding(bottom = Dimens.size64),
                deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                outlinedWifiType = if (isNextEnabled) DeviceAnimationSpec.FadeSpec.MediumHalfFade else null
            )
            // Banner events go back to the banner view model, which can produce the Wi-Fi
            // navigation commands handled above.
            StatusMessageBannerByState(
                wifiState = statusMessageBannerState.wifiState,
                bleState = statusMessageBannerState.bleState,
                onEvent = onStatusMessageBannerEvent
            )
            // Aligned to the bottom centre of the Box, while the image and banner stay at the
            // Box's centre alignment.
            TurnDeviceOnContent(
                modifier = Modifier.align(Alignment.BottomCenter),
                continueText = c.a(R.string.action_next),
                isContinueEnabled = isNextEnabled,
                onContinueClicked = onNextClicked,
            )

        }

    }
}
