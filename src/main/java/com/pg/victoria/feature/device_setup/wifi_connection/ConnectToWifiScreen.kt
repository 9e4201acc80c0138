/*
 * Renders the Wi-Fi selection step of device setup: a network list, a hidden-network bottom sheet
 * and several dialogs, all drawn from one WifiConnectionState. A public wrapper collects that
 * state and the view model's one-shot commands, turns commands into navigation, and binds each UI
 * callback to a sendEvent call. The private overload is stateless and only reads viewState and
 * invokes callbacks. The bottom sheet is opened and closed by comparing the state's hidden-network
 * flag with the sheet's current value on every recomposition, then launching expand or collapse on
 * a remembered coroutine scope.
 */
package com.pg.victoria.feature.device_setup.wifi_connection

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel

import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.AnalyticsUtils
import com.pg.victoria.feature.device_setup.components.BluetoothAndLocationAlertDialog
import com.pg.victoria.feature.device_setup.wifi_connection.components.HiddenNetworkBottomSheetDialog
import com.pg.victoria.feature.device_setup.wifi_connection.components.SecuredNetworkDialog
import com.pg.victoria.feature.device_setup.wifi_connection.components.TroubleshootingDialog
import com.pg.victoria.feature.device_setup.wifi_connection.components.TroubleshootingSkipWiFiDialog
import com.pg.victoria.feature.device_setup.wifi_connection.components.WifiListCard
import com.pg.victoria.model.analytics.ui.UIAnalyticsEvent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.theme.Dimens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.pg.grooming.braun.ipl.R

/**
 * Entry point for navigation. The view model comes from Koin unless the caller passes one. The
 * three nav lambdas run only in response to commands, never directly from UI clicks.
 */
@Composable
fun ConnectToWifiScreen(
    viewModel: ConnectToWifiViewModel = koinViewModel(),
    navToBack: () -> Unit,
    navToDeviceConnected: () -> Unit,
    navToPermissionsSetup: () -> Unit
) {
    // Both values are read as Compose state, so any state change recomposes the private overload
    // and any new command restarts the effect below.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()
    // Keyed on the command value, so the block reruns only when the collected command is unequal
    // to the previous one. Navigation then happens inside this effect, not during composition.
    LaunchedEffect(command) {
        when (command) {
            ConnectToWifiViewModel.WifiConnectionEffect.GeneralEffect.RetryEffect -> navToBack()
            ConnectToWifiViewModel.WifiConnectionEffect.GeneralEffect.SetupCompletedEffect -> navToDeviceConnected()
            // Any command not matched here, including non-general ones, is ignored by this screen.
            ConnectToWifiViewModel.WifiConnectionEffect.GeneralEffect.CloseEffect -> navToPermissionsSetup()
            else -> Unit
        }
    }

    // Every UI action maps to exactly one view model event. This mapping is the only place that
    // decides which event a button sends, so changing a behaviour usually means changing the event
    // here or its handling in the view model. The get-help, contact-us and retry callbacks also
    // log a UI analytics event with the Dsi prefix, after sending their view model event.
    ConnectToWifiScreen(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.ConnectingEvent) },
        onHiddenNetworkCancelButtonClicked = { viewModel.sendEvent(ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingOpenEvent) },
        onHiddenNetworkConnectButtonClicked = { viewModel.sendEvent(ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingCloseEvent) },
        onWifiItemClicked = { viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.ConnectionSsidEvent(it)) },
        onOtherNetworkItemClicked = { viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.DisconnectedEvent) },
        reloadWifiList = { viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.TimeoutEvent) },
        onAlertDialogButtonClicked = { viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.ConnectionErrorEvent(it)) },
        onSecuredNetworkAlertDialogConfirmClicked = { viewModel.sendEvent(ConnectToWifiEvent.WifiSelectionEvent.WifiSelectedEvent(it)) },
        onSecuredNetworkAlertDialogCancelClicked = { viewModel.sendEvent(ConnectToWifiEvent.WifiSelectionEvent.WifiSelectionClearEvent) },
        onSecuredNetworkPasswordChanged = { viewModel.sendEvent(ConnectToWifiEvent.WifiSelectionEvent.WifiPasswordEvent(it)) },
        onNetworkNameChanged = { viewModel.sendEvent(ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingCodeEvent(it)) },
        onNetworkPasswordChanged = { viewModel.sendEvent(ConnectToWifiEvent.TroubleshootingEvent.TroubleshootingMessageEvent(it)) },
        onRestartPairingClicked = { viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.CancelEvent) },
        onGetHelpClicked = {
            viewModel.sendEvent(ConnectToWifiEvent.ConnectionEvent.ConnectedEvent)
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.GetHelpTapped(UIAnalyticsEvent.EventPrefix.Dsi))
        },
        onContactUsClicked = {
            viewModel.sendEvent(ConnectToWifiEvent.DialogEvent.ContactUsClickEvent)
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.ContactUsTapped(UIAnalyticsEvent.EventPrefix.Dsi))
        },
        onRetryClicked = {
            viewModel.sendEvent(ConnectToWifiEvent.DialogEvent.RetryClickEvent)
            AnalyticsUtils.trackUIAnalyticsEvent(UIAnalyticsEvent.RetryTapped(UIAnalyticsEvent.EventPrefix.Dsi))
        },
        onSkipWiFiClicked = { viewModel.sendEvent(ConnectToWifiEvent.DialogEvent.SkipWifiClickEvent) },
        onSkipClicked = { viewModel.sendEvent(ConnectToWifiEvent.DialogEvent.SkipClickEvent) },
    )
}

/**
 * Stateless body of the screen. Visibility of every dialog, the sheet and the loading overlay is
 * derived from viewState on each composition. Nothing here keeps screen state of its own except
 * the sheet, scroll and pull-refresh states.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ConnectToWifiScreen(
    viewState: ConnectToWifiViewModel.WifiConnectionState,
    onBackClicked: () -> Unit,
    onHiddenNetworkCancelButtonClicked: () -> Unit,
    onHiddenNetworkConnectButtonClicked: () -> Unit,
    onWifiItemClicked: (String) -> Unit,
    onOtherNetworkItemClicked: () -> Unit,
    reloadWifiList: () -> Unit,
    onAlertDialogButtonClicked: (type: ErrorType?) -> Unit,
    onSecuredNetworkAlertDialogConfirmClicked: (String) -> Unit,
    onSecuredNetworkAlertDialogCancelClicked: () -> Unit,
    onSecuredNetworkPasswordChanged: (String) -> Unit,
    onNetworkNameChanged: (String) -> Unit,
    onNetworkPasswordChanged: (String) -> Unit,
    onRestartPairingClicked: () -> Unit,
    onGetHelpClicked: () -> Unit,
    onContactUsClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onSkipWiFiClicked: () -> Unit,
    onSkipClicked: () -> Unit,
) {
    // Captured during composition because the contact-us click lambda cannot read a composition
    // local itself.
    val uriHandler = LocalUriHandler.current
    // The sheet starts collapsed. With the peek height of 0.dp set below, a collapsed sheet is
    // fully hidden, so it is visible only while expanded.
    val dialogState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )
    // Scope used by the show and hide helpers to run the suspending expand and collapse calls. It
    // is cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()

    // The top bar also installs the system back handler, so hardware back and the toolbar icon
    // both call onBackClicked.
    BottomSheetScaffold(
        sheetContent = {
            HiddenNetworkDialogContent(
                viewState,
                onHiddenNetworkCancelButtonClicked,
                onHiddenNetworkConnectButtonClicked,
                onNetworkNameChanged,
                onNetworkPasswordChanged
            )
        },
        scaffoldState = dialogState,
        sheetPeekHeight = 0.dp,
        sheetShape = RoundedCornerShape(topStart = Dimens.size12d, topEnd = Dimens.size12d),
        backgroundColor = MaterialTheme.colors.background,
        topBar = {
            BackHandler(onBack = onBackClicked)
            TopAppBarWithLogoAndBackIcon(
                modifier = Modifier
                    .zIndex(1f)
                    .background(
                        color = MaterialTheme.colors.background
                    ),
                navigationIconClicked = onBackClicked,
            )
        }
    ) {
        // A zIndex of -1 here and 1 on the top bar keep the scrolling content and refresh
        // indicator drawn beneath the app bar.
        Box(modifier = Modifier.zIndex(-1f)) {
            // onRefresh ignores a pull while a load is already running. This guard stops a second
            // reloadWifiList call even if the gesture fires during loading.
            val pullToRefreshState = rememberPullRefreshState(
                refreshing = viewState.loading,
                onRefresh = {
                    if (!viewState.loading)
                        reloadWifiList()
                },

                )
            // The pull gesture is accepted only when hasNoNetworkInProgress is true.
            // verticalScroll gives pullRefresh a nested-scroll child to receive drag deltas from,
            // even when the content is shorter than the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullToRefreshState, enabled = viewState.hasNoNetworkInProgress())
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(Dimens.size32))
                // The icon animates to 90.dp when there are no networks to describe or a load is
                // running, and to 50.dp once a list is shown. For example, an empty map gives
                // 90.dp, and a non-empty map that is not loading gives 50.dp.
                WifiIcon(scaleDown = viewState.wifiMapDescription.isEmpty() || viewState.loading)
                // The help button is removed while loading, so onGetHelpClicked cannot fire
                // mid-scan.
                if (!viewState.loading)
                    buttonSecondary(
                        text = stringResource(R.string.wifi_network_help_button),
                        onClick = onGetHelpClicked
                    )
                // The card's retry uses the same reloadWifiList callback as pull-to-refresh, so
                // both trigger the same event.
                WifiListCard(
                    wifiMapDescription = viewState.wifiMapDescription,
                    loading = viewState.loading,
                    onWifiItemClicked = onWifiItemClicked,
                    onOtherNetworkClicked = onOtherNetworkItemClicked,
                    onRetryClicked = reloadWifiList
                )
            }
            // Declared after the Column inside the Box, so it draws on top of the list. It appears
            // only while the BLE state reports the device connected.
            if (viewState.bleState.isIPLConnected())
                PullRefreshIndicator(
                    refreshing = viewState.loading,
                    state = pullToRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
        }

        // The fallback URL is resolved here, in composition, because stringResource cannot be
        // called inside the click lambda. A null contactUsUrl in state opens this default.
        if (viewState.isTroubleshootingDialogVisible) {
            val defaultUrl = stringResource(R.string.common_contact_us_url)
            TroubleshootingDialog(
                onContactUsClicked = {
                    uriHandler.openUri(
                        viewState.contactUsUrl ?: defaultUrl
                    )
                    onContactUsClicked()
                },
                onRetryClicked = onRetryClicked,
                onSkipWiFiClicked = onSkipWiFiClicked
            )
        }
        // This check is independent of the troubleshooting dialog's, so both dialogs can be
        // composed at once if the state sets both flags.
        if (viewState.isSkipWiFiDialogVisible) {
            TroubleshootingSkipWiFiDialog(
                onSkipClicked = onSkipClicked, onRetryClicked = onRetryClicked
            )
        }
        // The error dialog takes precedence. While it is visible, the secured network dialog is
        // not composed even if its own flag is set. A null title or message falls back to the
        // common_empty resource instead of failing.
        if (viewState.errorDialogContent.visible) {
            val title =
                stringResource(viewState.errorDialogContent.title ?: R.string.common_empty)
            val message =
                stringResource(viewState.errorDialogContent.message ?: R.string.common_empty)
            val buttonText = stringResource(R.string.action_ok)
            showErrorAlertDialog(
                title = title,
                message = message,
                confirmButtonTitle = buttonText,
                onConfirmButtonClicked = { onAlertDialogButtonClicked(viewState.errorDialogContent.errorType) })
        } else if (viewState.securedNetworkDialogContent.visible) {
            // The confirm action passes only the SSID. The password reaches the view model
            // separately, through each text change event.
            SecuredNetworkDialog(
                networkSsid = viewState.securedNetworkDialogContent.ssid,
                networkPassword = viewState.securedNetworkDialogContent.password,
                onPasswordTextChanged = { changedPassword ->
                    onSecuredNetworkPasswordChanged(changedPassword)
                },
                onConfirmButtonClicked = { onSecuredNetworkAlertDialogConfirmClicked(viewState.securedNetworkDialogContent.ssid) },
                onCancelButtonClicked = onSecuredNetworkAlertDialogCancelClicked
            )
        }
        // A Ready state can never be LocationServicesNotEnabled, so isLocationEnabled is true
        // whenever isReady is. LocationServicesNotEnabled gives (false, false) to the Bluetooth
        // and location dialog, and any other non-Ready state gives (false, true).
        val isReady = viewState.bleState is BleConnectionState.Ready
        val isLocationEnabled =
            viewState.bleState !is BleConnectionState.LocationServicesNotEnabled
        if (isReady && isLocationEnabled) {
            // The device-not-found dialog is only possible while BLE is Ready. Otherwise the
            // Bluetooth and location dialog is shown in its place.
            if (viewState.isDeviceDisconnectedDialogVisible) {
                showErrorAlertDialog(
                    title = stringResource(R.string.alert_device_not_found_title),
                    message = stringResource(R.string.alert_device_not_found_message),
                    iconDrawableRes = R.drawable.ic_device_error_gray,
                    confirmButtonTitle = stringResource(R.string.alert_device_not_found_button),
                    onConfirmButtonClicked = onRestartPairingClicked
                )
            }

        } else BluetoothAndLocationAlertDialog(isReady, isLocationEnabled)
    }

    // Runs on every recomposition of this composable, outside the scaffold, so the sheet follows
    // the state flag whenever the state changes.
    updateHiddenNetworkSettingDialog(viewState, scope, dialogState)

    // A blocking progress dialog is drawn over the whole screen while skipping Wi-Fi is in
    // progress.
    if (viewState.skipWifiLoading) {
        ProgressDialog(message = stringResource(R.string.common_loading))
    }
}

/**
 * Adapts the hidden-network part of the state to the bottom sheet form. The field values,
 * including the validation flags, come straight from the state; none are computed here.
 */
@Composable
private fun HiddenNetworkDialogContent(
    viewState: ConnectToWifiViewModel.WifiConnectionState,
    onCancelClicked: () -> Unit,
    onConnectClicked: () -> Unit,
    onNetworkNameChanged: (String) -> Unit,
    onNetworkPasswordChanged: (String) -> Unit,
) {
    with(viewState.hiddenNetworkDialogContent) {
        HiddenNetworkBottomSheetDialog(
            networkName = name,
            networkNameValid = validName,
            networkPasswordValid = validPassword,
            isConnectionUnstable = isConnectionUnstable,
            connecting = connecting,
            onNetworkNameChanged = { onNetworkNameChanged(it) },
            onNetworkPasswordChanged = { onNetworkPasswordChanged(it) },
            onCancelClicked = onCancelClicked,
            onConnectClicked = onConnectClicked,
        )
    }
}

/**
 * scaleDown set to true gives the larger 90.dp target, and false gives 50.dp.
 */
@Composable
private fun WifiIcon(scaleDown: Boolean) {
    // The height eases between the two targets rather than jumping when loading or list content
    // changes.
    val iconSize: Dp by animateDpAsState(
        targetValue = if (scaleDown) 90.dp else 50.dp,
        label = "icon height animation"
    )

    // The null contentDescription marks the image as decorative, so accessibility services skip
    // it.
    Image(
        painter = painterResource(id = R.drawable.ic_wifi_big),
        modifier = Modifier
            .fillMaxWidth()
            .height(iconSize),
        contentDescription = null
    )
}

// Keeps the bottom sheet in sync with the hidden network dialog visibility.
@OptIn(ExperimentalMaterialApi::class)
private fun updateHiddenNetworkSettingDialog(
    viewState: ConnectToWifiViewModel.WifiConnectionState,
    scope: CoroutineScope,
    dialogState: BottomSheetScaffoldState
) {
    // Acts only when the desired visibility and the sheet's current value disagree, and matching
    // states do nothing. If the user drags the sheet down while show is still true, a later
    // recomposition sees it collapsed and expands it again, so only clearing show in the view
    // model keeps it closed.
    if (viewState.hiddenNetworkDialogContent.show && dialogState.bottomSheetState.isCollapsed) {
        showHiddenNetworkSettingDialog(scope, dialogState)
    } else if (!viewState.hiddenNetworkDialogContent.show && dialogState.bottomSheetState.isExpanded) {
        hideHiddenNetworkSettingDialog(scope, dialogState)
    }
}

@OptIn(ExperimentalMaterialApi::class)
private fun showHiddenNetworkSettingDialog(scope: CoroutineScope, dialogState: BottomSheetScaffoldState) {
    // expand suspends until its animation ends, so it must run in a coroutine rather than during
    // composition.
    scope.launch {
        dialogState.bottomSheetState.expand()
    }
}

@OptIn(ExperimentalMaterialApi::class)
private fun hideHiddenNetworkSettingDialog(scope: CoroutineScope, dialogState: BottomSheetScaffoldState) {
    // collapse suspends like expand. Cancelling the scope, for example when the screen leaves
    // composition, stops the animation partway.
    scope.launch {
        dialogState.bottomSheetState.collapse()
    }
}
