/*
 * Runs the permissions step of device setup. PermissionsSetupScreen ties a view model's state and
 * one-shot commands to three navigation callbacks. PermissionsSetup draws the device image, top
 * bar, bottom card and dialogs from that state. PermissionsHandler picks the bottom card from live
 * runtime-permission status and from the Bluetooth and location flags in the state, then reports
 * the step it shows back through ScreenStateChanged. Button clicks become view model events, and
 * navigation happens only when the view model emits a NavigateEffect command.
 */
package com.pg.victoria.feature.device_setup.permissions_setup

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.openAppDetailsSettings
import com.pg.victoria.common.extensions.openLocationSettings
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.common.utils.BluetoothPermissions
import com.pg.victoria.common.utils.getActivityResultLauncher
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupViewModel.PermissionsSetupEffect.NavigateEffect
import com.pg.victoria.feature.device_setup.permissions_setup.PermissionsSetupViewModel.PermissionsScreenState
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ContentCardWithTextContent
import com.pg.victoria.ui.common.components.TopAppBarWithLogo
import com.pg.victoria.ui.common.components.dialogs.HowToStartDialog
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.theme.Dimens.size24e
import com.pg.victoria.ui.theme.Dimens.size4
import com.pg.victoria.ui.theme.Dimens.size96b
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable. The view model defaults to one resolved through Koin, and the three navigation
 * lambdas are called only from the command effect below.
 */
@Composable
fun PermissionsSetupScreen(
    viewModel: PermissionsSetupViewModel = koinViewModel(),
    navToInit: () -> Unit,
    navToDevicePairing: () -> Unit,
    navToSettings: () -> Unit,
) {
    // Both values are read on each recomposition. The state goes down unchanged to
    // PermissionsSetup.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()

    // Keyed on the command, so the effect restarts and navigates once each time the command value
    // changes. Emitting a command equal to the current one does not relaunch it.
    LaunchedEffect(command) {
        // Any command value other than the three NavigateEffect cases falls to the empty else
        // branch and does nothing.
        when (command) {
            NavigateEffect.ToNextScreen -> navToDevicePairing()
            NavigateEffect.ToPrevious -> navToInit()
            NavigateEffect.ToHome -> navToSettings()
            else -> {}
        }
    }

    // Stateless content gets the state plus one lambda per UI action. Each lambda only forwards an
    // event to the view model.
    PermissionsSetup(
        viewState = viewState,
        onNextClicked = { viewModel.sendEvent(PermissionsSetupEvent.ContinueClicked) },
        onHowToDialogButtonClicked = { viewModel.sendEvent(PermissionsSetupEvent.BackPressed) },
        onQuestionMarkIconClicked = { viewModel.sendEvent(PermissionsSetupEvent.RefreshClicked) },
        onHowToDialogAccountInformationClicked = { viewModel.sendEvent(PermissionsSetupEvent.SettingsReturned) },
        onScreenStateChanged = { viewModel.sendEvent(PermissionsSetupEvent.ScreenStateChanged(it)) },
        onAlertDialogButtonClicked = { viewModel.sendEvent(PermissionsSetupEvent.DialogDismissed) },
    )
}

/**
 * Everything shown here comes from viewState. The function never changes state itself; it only
 * calls the lambdas it was given.
 */
@Composable
internal fun PermissionsSetup(
    viewState: PermissionsSetupViewModel.State,
    onNextClicked: () -> Unit,
    onHowToDialogButtonClicked: () -> Unit,
    onQuestionMarkIconClicked: () -> Unit,
    onHowToDialogAccountInformationClicked: () -> Unit,
    onScreenStateChanged: (PermissionsScreenState) -> Unit,
    onAlertDialogButtonClicked: () -> Unit,
) {
    // The application context, rather than the hosting one, is handed to PermissionsHandler for
    // opening settings screens.
    val appContext = LocalContext.current.applicationContext
    // Fills the screen so the bottom card can align to BottomCenter over the image, and the
    // dialogs below compose on top of the rest.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background),
    ) {
        // The bar and the image are kept as composable lambdas so they can be placed either
        // directly in the Box or inside a Column, depending on isDone.
        val topAppBar =
            @Composable {
                // The navigation icon click is empty. The only action is the help icon button,
                // wired to onQuestionMarkIconClicked.
                TopAppBarWithLogo(
                    navigationIconClicked = {},
                    actions = {
                        IconButton(
                            onClick = onQuestionMarkIconClicked,
                            content = ComposableSingletons.PermissionsSetupScreenKt.iconComposable,
                        )
                    },
                )
            }
        // region victoria device
        val victoriaDeviceImage =
            @Composable {
                // For example, while isDone is false the image gets size96b bottom padding and the
                // faded head, which leaves room for the permission card. Once done, the padding
                // drops to 0.dp and the plain head is drawn.
                VictoriaDevice(
                    modifier =
                        Modifier.padding(
                            bottom =
                                if (viewState.isDone) {
                                    0.dp
                                } else {
                                    size96b
                                },
                        ),
                    deviceType =
                        if (viewState.isDone) {
                            DeviceHeadImage.StandardHead.StandardOnlyHead
                        } else {
                            DeviceHeadImage.StandardHead.StandardFadeHead
                        },
                    contentAlignment = Alignment.Center,
                )
            }

        // once done, the device image is drawn first and the top bar is laid over it
        if (viewState.isDone) {
            victoriaDeviceImage()
            topAppBar()
        } else {
            // Before done, the Column stacks the bar above the image, so the two do not overlap.
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                topAppBar()
                victoriaDeviceImage()
            }
        }
        // endregion
        // region PERMISSIONS
        PermissionsHandler(
            viewState = viewState,
            context = appContext,
            modifier = Modifier.align(Alignment.BottomCenter),
            onNextClicked = onNextClicked,
            onScreenStateChanged = onScreenStateChanged,
        )
        // endregion

        // region dialogs
        if (viewState.isHowToStartDialogVisible) {
            // Read only while the dialog is visible. The buy action first reports the dialog
            // button click, then opens the product URL taken from string resources.
            val uriHandler = LocalUriHandler.current
            val uri = stringResource(R.string.common_buy_product_url)
            HowToStartDialog(
                onGetStartedClicked = onHowToDialogButtonClicked,
                onBuyProductClicked = {
                    onHowToDialogButtonClicked()
                    uriHandler.openUri(uri)
                },
                onAccountInformationClicked = onHowToDialogAccountInformationClicked,
            )
        }

        // Shown independently of the other dialogs, so it can appear at the same time as the
        // how-to or error dialog.
        if (viewState.isLoading) {
            ProgressDialog(message = stringResource(R.string.common_loading))
        }

        viewState.alertDialogContent.let { alertDialogData ->
            if (alertDialogData.visible) {
                // A null message resource falls back to the generic unknown-error string. The
                // single OK button reports the dismissal.
                showErrorAlertDialog(
                    message =
                        alertDialogData
                            .message
                            ?.let { messageRes ->
                                stringResource(id = messageRes)
                            } ?: stringResource(id = R.string.common_error_unknown),
                    iconDrawableRes = R.drawable.ic_warning_red,
                    confirmButtonTitle = stringResource(id = R.string.action_ok),
                    onConfirmButtonClicked = onAlertDialogButtonClicked,
                )
            }
        }

        // endregion
    }
}

/**
 * Chooses one of four bottom cards: the first permission request, the denied explanation, the
 * turn-on block, or the get-started card. Permission status comes from Accompanist and is re-read
 * on recomposition, so a change in the grant status brings up another branch.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PermissionsHandler(
    viewState: PermissionsSetupViewModel.State,
    context: Context,
    modifier: Modifier,
    onNextClicked: () -> Unit,
    onScreenStateChanged: (PermissionsScreenState) -> Unit,
) {
    // Remembered for the life of this composition. When BluetoothPermissions returns an empty
    // location list, the location flag in the state is ignored by the checks below.
    val isLocationPermissionRequired = remember {
        BluetoothPermissions.locationPermissions().isNotEmpty()
    }
    // Tracks every permission in BluetoothPermissions.allPermissions(). allPermissionsGranted is
    // true only when each one is granted.
    val multiplePermissionsState = rememberMultiplePermissionsState(
        permissions = BluetoothPermissions.allPermissions(),
    )

    if (!multiplePermissionsState.allPermissionsGranted) {
        // When Accompanist reports that a rationale is needed, the card shows the denied message,
        // and its button opens the app's details settings instead of launching the request again.
        when (multiplePermissionsState.shouldShowRationale) {
            true -> {
                // Called during composition, so the view model receives PERMISSIONS each time this
                // branch recomposes, not just once.
                onScreenStateChanged(
                    PermissionsScreenState.PERMISSIONS,
                )
                Box(
                    modifier = modifier,
                ) {
                    ContentCardWithTextContent(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = stringResource(R.string.device_setup_permissions_title),
                        message = stringResource(R.string.device_setup_permissions_denied),
                        message2 = stringResource(R.string.device_setup_permissions_message_2),
                        bottomContent = {
                            buttonPrimary(
                                modifier =
                                    Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(top = size24e, bottom = size4),
                                text = stringResource(R.string.alert_location_turned_off_button),
                            ) {
                                // Uses the application context passed in from PermissionsSetup.
                                context.openAppDetailsSettings()
                            }
                        },
                    )
                }
            }

            else -> {
                // Both permission branches report the same PERMISSIONS step; only the message and
                // button action differ.
                onScreenStateChanged(
                    PermissionsScreenState.PERMISSIONS,
                )
                Box(
                    modifier = modifier,
                ) {
                    ContentCardWithTextContent(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        title = stringResource(R.string.device_setup_permissions_title),
                        message = stringResource(R.string.device_setup_permissions_message_1),
                        message2 = stringResource(R.string.device_setup_permissions_message_2),
                        bottomContent = {
                            buttonPrimary(
                                modifier =
                                    Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(top = size24e, bottom = size4),
                                text = stringResource(R.string.action_next),
                            ) {
                                // Shows the system prompt for all tracked permissions. The result
                                // updates multiplePermissionsState, which moves the screen to
                                // another branch on recomposition.
                                multiplePermissionsState.launchMultiplePermissionRequest()
                            }
                        },
                    )
                }
            }
        }
    } else {
        // For example, with Bluetooth on, location off and isLocationPermissionRequired false,
        // this condition is false and the DONE card shows. With location required, the same flags
        // show the turn-on block instead.
        if (!viewState.isBluetoothOn ||
            (
                    !viewState.isLocationOn &&
                            isLocationPermissionRequired
                    )
        ) {
            // here turn permission block
            val launcher = getActivityResultLauncher()
            // Like the permission branches, this reports its step on every composition of the
            // branch.
            onScreenStateChanged(
                PermissionsScreenState.ACCESS_LOCATION_OR_BLUETOOTH,
            )
            TurnOnBluetoothAndLocationsBlock(
                modifier = modifier,
            ) {
                // On each click the Bluetooth enable request is launched first. Then, only if
                // location is off and required, the location settings screen is opened as well.
                launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                if (!viewState.isLocationOn && isLocationPermissionRequired) {
                    context.openLocationSettings()
                }
            }
        } else {
            // Reached only when every tracked permission is granted and the needed radios are on.
            // The Next button forwards to onNextClicked.
            onScreenStateChanged(
                PermissionsScreenState.DONE,
            )
            Box(
                modifier = modifier,
            ) {
                ContentCardWithTextContent(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    title = stringResource(R.string.device_setup_get_started_title),
                    spaceAboveMessage = size24e,
                    message = stringResource(R.string.device_setup_get_started_message),
                    message2 = stringResource(R.string.device_setup_get_started_message_2),
                    bottomContent = {
                        buttonPrimary(
                            modifier =
                                Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(top = size24e, bottom = size4),
                            text = stringResource(R.string.action_next),
                            onClick = onNextClicked,
                        )
                    },
                )
            }
        }
    }
}

/**
 * A card with one button whose click action the caller supplies. The title and message come from
 * the Bluetooth string resources even when only location is off.
 */
@Composable
private fun TurnOnBluetoothAndLocationsBlock(
    modifier: Modifier,
    onBluetoothTurnOnClicked: () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        ContentCardWithTextContent(
            modifier = Modifier.align(Alignment.BottomCenter),
            title = stringResource(R.string.device_setup_turn_on_bluetooth_title),
            message = stringResource(R.string.device_setup_turn_on_bluetooth_message),
            bottomContent = {
                buttonPrimary(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(top = size24e, bottom = size4),
                    text = stringResource(R.string.alert_bluetooth_turned_off_button),
                    onClick = onBluetoothTurnOnClicked,
                )
            },
        )
    }
}
