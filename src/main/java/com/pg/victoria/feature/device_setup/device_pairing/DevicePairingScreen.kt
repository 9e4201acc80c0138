/*
 * Renders the device pairing step as a Compose screen driven by DevicePairingViewModel. The public
 * DevicePairingScreen collects the view model's state and its one-shot commands, turns navigation
 * commands into the caller's callbacks, and hands the state to a private overload of the same
 * name. That overload picks one of three bodies from pairingState. It then stacks the Bluetooth
 * and location dialog, two error dialogs and a progress dialog on top, according to the state's
 * flags. User actions go back up only as DevicePairingEvent values passed to sendEvent, so state
 * changes come from the view model rather than from this screen.
 */
package com.pg.victoria.feature.device_setup.device_pairing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.LaunchedCommand
import com.pg.victoria.common.extensions.collectCommandAsState
import com.pg.victoria.common.extensions.collectStateAsState
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_setup.components.BluetoothAndLocationAlertDialog
import com.pg.victoria.feature.device_setup.components.VictoriaDeviceAnimation
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.SmallText
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.components.TopAppBarWithLogoAndBackIcon
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.ProgressDialog
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.theme.Dimens.cardCornerRadius as defaultCornerRadius
import com.pg.victoria.ui.theme.Dimens.contentHorizontalPadding as defaultHorizontalPadding
import com.pg.victoria.ui.theme.Dimens.size64 as extraLargeSpacingBetweenElements
import com.pg.victoria.ui.theme.Dimens.size32 as largeSpacingBetweenElements
import com.pg.victoria.ui.theme.Dimens.sectionSpacing as mediumSpacingBetweenElements
import com.pg.victoria.ui.theme.Dimens.itemSpacing as smallSpacingBetweenElements
import com.pg.victoria.ui.theme.Dimens.spacingSmall as thinSpacingBetweenElements
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the Koin-provided instance, so callers normally pass only the two
 * navigation lambdas.
 */
@Composable
fun DevicePairingScreen(
    viewModel: DevicePairingViewModel = koinViewModel<DevicePairingViewModel>(),
    navToPermissionsSetup: () -> Unit,
    navToProvisioning: () -> Unit
) {
    // State is collected as Compose state, so each new value recomposes the private overload.
    // Commands are collected separately because they are acted on once rather than rendered.
    val viewState = viewModel.collectStateAsState()
    val command = viewModel.collectCommandAsState()
    // The block runs for each command received. Only the three navigation commands listed lead
    // anywhere; the else branch ignores any other command.
    LaunchedCommand(command) {
        when (it) {
            // Dismiss and RetryConnect both return to the permissions setup step. Only
            // ContinueAfterStore moves forward to provisioning.
            DevicePairingViewModel.DeviceEvent.NavigationEvent.Dismiss -> navToPermissionsSetup()
            DevicePairingViewModel.DeviceEvent.NavigationEvent.ContinueAfterStore -> navToProvisioning()
            DevicePairingViewModel.DeviceEvent.NavigationEvent.RetryConnect -> navToPermissionsSetup()
            else -> {}
        }
    }
    // Each UI callback maps to exactly one event. The top bar back icon sends PairingSucceeded,
    // the confirm button of either error dialog sends PairingFailed, and the pair button sends
    // PairingStarted.
    DevicePairingScreen(
        viewState = viewState,
        onBackClicked = { viewModel.sendEvent(DevicePairingEvent.PairingSucceeded) },
        onConfirmButtonClicked = { viewModel.sendEvent(DevicePairingEvent.PairingFailed) },
        onPairClicked = { viewModel.sendEvent(DevicePairingEvent.PairingStarted) }
    )
}

/**
 * This stateless overload reads only viewState and reports clicks through the three lambdas, so it
 * can be composed without a view model.
 */
@Composable
private fun DevicePairingScreen(
    viewState: DevicePairingViewModel.State,
    onBackClicked: () -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onPairClicked: () -> Unit
) {
    // The scaffold's content padding is applied to each body so that the body starts below the top
    // bar.
    Scaffold(
        topBar = { TopAppBarWithLogoAndBackIcon(navigationIconClicked = onBackClicked) },
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        when (viewState.pairingState) {
            // INFO, SEARCHING and PAIRING each have a body. Any other pairing state leaves the
            // content area empty, while the dialogs below still render.
            DevicePairingViewModel.PairingState.INFO -> PairingInfoContent(
                modifier = Modifier.padding(contentPadding)
            )
            DevicePairingViewModel.PairingState.SEARCHING -> SearchingContent(
                modifier = Modifier.padding(contentPadding)
            )
            DevicePairingViewModel.PairingState.PAIRING -> PairedContent(
                modifier = Modifier.padding(contentPadding),
                onPairClicked = onPairClicked
            )
            else -> {}
        }
        // This dialog is composed after the body in every pairing state, so whether it shows
        // depends only on the two flags passed in.
        BluetoothAndLocationAlertDialog(
            isBluetoothOn = viewState.isBluetoothOn,
            isLocationOn = viewState.isLocationOn,
        )
        // The not-found and pairing-error flags are checked independently, so if both are set,
        // both dialogs are composed. Their confirm buttons call the same callback.
        if (viewState.deviceNotFound) {
            showErrorAlertDialog(
                title = stringResource(R.string.alert_device_not_found_title),
                message = stringResource(R.string.alert_device_not_found_message),
                iconDrawableRes = R.drawable.ic_device_error_gray,
                confirmButtonTitle = stringResource(R.string.alert_device_not_found_button),
                onConfirmButtonClicked = onConfirmButtonClicked
            )
        }
        // This dialog uses the red error icon and the communication error text, but it reuses the
        // not-found dialog's button label.
        if (viewState.pairingError) {
            showErrorAlertDialog(
                title = stringResource(R.string.common_error_communication),
                message = stringResource(R.string.error_device_setup_restart),
                iconDrawableRes = R.drawable.ic_device_error_red,
                confirmButtonTitle = stringResource(R.string.alert_device_not_found_button),
                onConfirmButtonClicked = onConfirmButtonClicked
            )
        }
        // The progress dialog is composed last and does not depend on pairingState, so it can
        // appear over any body or error dialog.
        if (viewState.loading) {
            ProgressDialog(message = stringResource(R.string.common_loading))
        }
    }
}

@Composable
private fun PairingInfoContent(modifier: Modifier = Modifier) {
    // With mergeDescendants, accessibility services treat the whole info column as a single node.
    Column(
        modifier = modifier
            .fillMaxSize()
            .semantics(mergeDescendants = true) {}
    ) {
        // The context is read here because the semantics block below is not composable and so
        // cannot call stringResource.
        val context = LocalContext.current
        Column(
            modifier = Modifier.padding(horizontal = defaultHorizontalPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BodyText(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // The state description gives screen readers the press-and-hold
                        // instruction together with the title text.
                        stateDescription = context.getString(
                            R.string.description_press_and_hold_the_trigger_and_energy_setting_buttons
                        )
                    },
                text = stringResource(R.string.device_pairing_title),
                textAlign = TextAlign.Center,
                isBold = true
            )
            Spacer(modifier = Modifier.height(smallSpacingBetweenElements))
            // This rounded card has a minimum size of 60 dp high by 184 dp wide, so it keeps that
            // size even when the message is short.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(defaultCornerRadius))
                    .background(MaterialTheme.colors.surface)
                    .heightIn(min = 60.dp)
                    .widthIn(min = 184.dp)
                    .padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is decorative and has a null contentDescription; the message below
                // carries its meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_both_buttons),
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary
                )
                Spacer(modifier = Modifier.height(thinSpacingBetweenElements))
                SmallText(text = stringResource(R.string.device_pairing_message))
            }
            // The outer box takes the remaining space. The inner box fills that height and is
            // aligned to the top center, so the device sits horizontally centred.
            Box(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.TopCenter)
                ) {
                    // The device image and the setup animation share the same bounds
                    val deviceModifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = largeSpacingBetweenElements)
                    // A Box stacks its children in order, so the animation, given the same bounds,
                    // is drawn over the static device image.
                    VictoriaDevice(
                        modifier = deviceModifier,
                        deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                        contentAlignment = Alignment.Center
                    )
                    VictoriaDeviceAnimation(
                        modifier = deviceModifier,
                        resId = R.raw.animation_device_setup,
                    )
                }
            }
        }
    }
}

@Composable
private fun SearchingContent(modifier: Modifier = Modifier) {
    // This body shows the title, a message and a rotating device image, stacked top to bottom
    // inside the horizontal content padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = defaultHorizontalPadding)
    ) {
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.device_searching_title),
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(thinSpacingBetweenElements)
        )
        // The minimum height reserves space for the message, so the device image below starts no
        // higher when the text is short.
        BodyText(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = extraLargeSpacingBetweenElements),
            text = stringResource(R.string.device_searching_message),
            textAlign = TextAlign.Center
        )
        // showRotation is set only in this body. The found-device body draws an outline instead.
        VictoriaDevice(
            modifier = Modifier.padding(bottom = largeSpacingBetweenElements),
            deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
            showRotation = true,
            contentAlignment = Alignment.Center
        )
    }
}

@Composable
private fun PairedContent(
    modifier: Modifier = Modifier,
    onPairClicked: () -> Unit
) {
    // This body uses the same column layout as the searching body, but with found-device texts and
    // a pair button.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = defaultHorizontalPadding)
    ) {
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.device_found_title),
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(thinSpacingBetweenElements)
        )
        // This uses the same minimum height as the searching message, so the device image starts
        // no higher than extraLargeSpacingBetweenElements below the title area.
        BodyText(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = extraLargeSpacingBetweenElements),
            text = stringResource(R.string.device_found_message),
            textAlign = TextAlign.Center
        )
        // Inside this box, the button is aligned to the bottom center of the remaining space. It
        // overlaps the device image's area instead of following it in the column.
        Box(modifier = Modifier.fillMaxSize()) {
            // showOutline draws the device with its outline in place of the rotation used while
            // searching.
            VictoriaDevice(
                modifier = Modifier.padding(bottom = largeSpacingBetweenElements),
                deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                showOutline = true,
                contentAlignment = Alignment.Center
            )
            // Clicking sends PairingStarted through the callback; the body shown next comes from
            // the state the view model emits.
            buttonPrimary(
                modifier = Modifier
                    .padding(bottom = mediumSpacingBetweenElements)
                    .align(alignment = Alignment.BottomCenter),
                text = stringResource(R.string.action_pair),
                onClick = onPairClicked
            )
        }
    }
}
