/*
 * Shows the device provisioning screen. A stateful entry point reads view state and one-shot
 * effects from a ProvisioningViewModel and turns the effects into navigation callbacks. A private
 * stateless overload draws the layout from that state. Button taps, lifecycle pause and resume,
 * and dialog buttons are each wrapped as a fixed ProvisioningState value and sent back through
 * sendEvent, so the screen itself makes no provisioning decisions. The isProvisioningDone flag
 * drives the title, message, device image, button label and button style together, and dialogs for
 * no internet, errors, Bluetooth or location, and loading sit over the content.
 */
package com.pg.victoria.feature.device_setup.provisioning

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_setup.components.BluetoothAndLocationAlertDialog
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.ui.common.components.BodyText
import androidx.compose.ui.unit.dp
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.GradientCircle
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.dialogs.SmartphoneNoInternetDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDeviceSlidingAnimation
import com.pg.victoria.ui.common.utils.LifecycleEvent
import com.pg.victoria.ui.theme.Dimens.size64 as messageMinHeight
import com.pg.victoria.ui.theme.Dimens.sectionSpacing as spacingL
import com.pg.victoria.ui.theme.Dimens.spacingM
import com.pg.victoria.ui.theme.Dimens.spacingSmall as spacingS
import com.pg.victoria.ui.theme.Dimens.size96b as spacingXxxl
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point used by navigation. The view model is resolved through Koin with a single false
 * argument, and the three navigation lambdas are only called from the effect handler below.
 */
@Composable
fun ProvisioningScreen(
    viewModel: ProvisioningViewModel = koinViewModel(parameters = { parametersOf(false) }),
    navToPermissionsSetup: () -> Unit,
    navNext: () -> Unit,
    navBack: () -> Unit
) {
    val state = viewModel.collectStateAsState()
    val onEffect = viewModel.collectCommandAsState()

    // Keying on the collected effect restarts this block only when the effect value changes by
    // equality, so the same effect arriving twice in a row does not run the handler a second time.
    LaunchedEffect(onEffect) {
        when (onEffect) {
            // NavigateBack and OpenWifiSettings share a branch, and both lead to the permissions
            // setup route.
            ProvisioningViewModel.Effect.NavigationEffect.NavigateBack,
            ProvisioningViewModel.Effect.NavigationEffect.OpenWifiSettings -> navToPermissionsSetup()
            ProvisioningViewModel.Effect.NavigationEffect.Finished -> navNext()
            // ShowSupportDialog leads to navBack. Any effect not listed falls through to the empty
            // branch and is ignored here.
            ProvisioningViewModel.Effect.NavigationEffect.ShowSupportDialog -> navBack()
            else -> {}
        }
    }

    // The two plain click callbacks each send one fixed state value. The three typed callbacks
    // forward whatever value the inner screen builds.
    ProvisioningScreen(
        viewState = state,
        onBackClicked = { viewModel.sendEvent(ProvisioningState.SuccessState) },
        onContinueClicked = { viewModel.sendEvent(ProvisioningState.FailureState) },
        onSmartphoneNoInternetEvent = { viewModel.sendEvent(it) },
        onErrorDialogEvent = { viewModel.sendEvent(it) },
        onLifecycleEvent = { viewModel.sendEvent(it) }
    )
}

/**
 * Takes only the view state and callbacks and never touches the view model, so every change to the
 * view model's state reaches the screen through viewState.
 */
@Composable
private fun ProvisioningScreen(
    viewState: ProvisioningViewModel.ProvisioningViewState,
    onBackClicked: () -> Unit,
    onContinueClicked: () -> Unit,
    onSmartphoneNoInternetEvent: (ProvisioningState.PairingState) -> Unit,
    onErrorDialogEvent: (ProvisioningState.WifiState) -> Unit,
    onLifecycleEvent: (ProvisioningState.ScanState) -> Unit
) {
    // Lifecycle callbacks become scan events. Resume sends ScanDoneState, which starts
    // provisioning, and pause sends ScanStartedState, which stops it.
    val onPauseLifecycleEvent = { onLifecycleEvent.invoke(ProvisioningState.ScanState.ScanStartedState) }
    val onResumeLifecycleEvent = { onLifecycleEvent.invoke(ProvisioningState.ScanState.ScanDoneState) }

    LifecycleEvent(
        onPause = onPauseLifecycleEvent,
        onResume = onResumeLifecycleEvent
    )

    Scaffold(
        topBar = {
            TopAppBarWithLogoAndBackIcon(navigationIconClicked = onBackClicked)
        },
        backgroundColor = MaterialTheme.colors.background,
        content = { contentPadding ->
            Column(
                modifier = Modifier.Companion
                    .padding(contentPadding)
                    .fillMaxSize(),
            ) {
                // Horizontal padding applies only to the text block. The image and button area
                // below spans the full width.
                Column(
                    modifier = Modifier.padding(horizontal = spacingS)
                ) {
                    // Title and message switch on isProvisioningDone, the same flag that picks the
                    // device drawing below.
                    if (viewState.isProvisioningDone) {
                        SettingUpContent(
                            title = stringResource(id = R.string.common_all_done),
                            message = stringResource(id = R.string.device_provisioning_message2)
                        )
                    } else {
                        SettingUpContent(
                            title = stringResource(id = R.string.device_provisioning_title),
                            message = stringResource(id = R.string.device_provisioning_message)
                        )
                    }
                }

                // Fills the space left under the text. The image area is aligned to the top and
                // the button area to the bottom, so the button is drawn over the lower part of the
                // image area.
                Box(modifier = Modifier.Companion.fillMaxSize()) {
                    Box(
                        modifier = Modifier.Companion
                            .fillMaxHeight()
                            .align(Alignment.TopCenter)
                    ) {

                        // Uses the full display height, not the height of this box. For example,
                        // 2400 px at density 3.0 gives 800 dp.
                        val displayMetrics = LocalContext.current.resources.displayMetrics
                        val screenHeightDp = displayMetrics.heightPixels / displayMetrics.density

                        // The remembered flag survives recomposition but starts again at false
                        // whenever this part leaves and re-enters composition.
                        var circleVisibility by remember { mutableStateOf(false) }

                        // The gradient circle appears only after a short delay
                        LaunchedEffect(Unit) {
                            // Runs once per entry into composition. If the screen leaves before
                            // 5000 ms pass, the coroutine is cancelled and the circle is not
                            // shown.
                            delay(5000)
                            circleVisibility = true
                        }

                        // Declared before the device, so the device is drawn on top of the circle
                        // in this Box. Both use the same bottom padding.
                        if (circleVisibility) GradientCircle(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(bottom = spacingXxxl)
                        )

                        if (viewState.isProvisioningDone) {
                            // Once provisioning is done, the sliding animation is replaced by a
                            // static outlined head image aligned to the top.
                            VictoriaDevice(
                                modifier = Modifier.Companion
                                    .padding(bottom = spacingXxxl),
                                deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                                showOutline = true,
                                contentAlignment = Alignment.TopCenter
                            )
                        } else {
                            // Gets the display height computed above, not the measured height of
                            // its container.
                            VictoriaDeviceSlidingAnimation(
                                screenHeight = screenHeightDp.dp,
                            )
                        }
                    }

                    Box(
                        modifier = Modifier.Companion
                            .align(Alignment.BottomCenter)
                            .wrapContentSize()
                    ) {

                        // Primary styling and the label both follow isProvisioningDone.
                        val text = if (viewState.isProvisioningDone) stringResource(id = R.string.action_done) else stringResource(
                            id = R.string.device_provisioning_button
                        )
                        // One padding modifier is shared by both button variants, so switching
                        // style does not move the button.
                        val modifier = Modifier.Companion.padding(bottom = spacingL)
                        if (viewState.isProvisioningDone) {
                            // Both variants call onContinueClicked. Only the style and the label
                            // change with isProvisioningDone.
                            buttonPrimary(modifier = modifier, text = text, onClick = onContinueClicked)
                        } else {
                            buttonSecondary(modifier = modifier, text = text, onClick = onContinueClicked)
                        }
                    }
                }

            }
            if (viewState.isNoInternetDialogVisible) {
                // Because of the else-if, the no-internet dialog wins when both dialog flags are
                // true, and the error dialog shows only once isNoInternetDialogVisible is false.
                // Its repeat button sends PairingStartedState.
                SmartphoneNoInternetDialog(
                    buttonText = stringResource(id = R.string.action_repeat),
                    onButtonClicked = { onSmartphoneNoInternetEvent.invoke(ProvisioningState.PairingState.PairingStartedState) }
                )
            } else if (viewState.isErrorDialogVisible) {
                // The confirm button of the error dialog sends WifiConnectedState through the
                // error callback.
                showErrorAlertDialog(
                    title = stringResource(id = R.string.common_error_communication),
                    message = stringResource(id = R.string.error_device_setup_restart),
                    iconDrawableRes = R.drawable.ic_device_error_red,
                    confirmButtonTitle = stringResource(id = R.string.action_restart_pairing),
                    onConfirmButtonClicked = { onErrorDialogEvent.invoke(ProvisioningState.WifiState.WifiConnectedState) }
                )
            }

            BluetoothAndLocationAlertDialog(
                isBluetoothOn = viewState.bleState !is BleConnectionState.BluetoothNotEnabled,
                isLocationOn = viewState.bleState !is BleConnectionState.LocationServicesNotEnabled,
            )

            if (viewState.isLoading) {
                // Shown whenever isLoading is set, independent of which other dialogs are visible.
                ProgressDialog(message = stringResource(id = R.string.common_loading))
            }
        },
    )

}

/**
 * Lays out a centered title, a fixed gap and a centered message, with the same structure used
 * before and after provisioning.
 */
@Composable
private fun SettingUpContent(title: String, message: String) {
    TitleText(
        text = title,
        modifier = Modifier.Companion
            .fillMaxWidth(),
        textAlign = TextAlign.Companion.Center
    )
    Spacer(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .height(spacingM)
    )
    // The minimum height keeps the space for a short message from shrinking, so the image area
    // below does not shift when the message switches to a shorter one.
    BodyText(
        text = message,
        modifier = Modifier.Companion
            .fillMaxWidth()
            .heightIn(min = messageMinHeight),
        textAlign = TextAlign.Companion.Center
    )
}
