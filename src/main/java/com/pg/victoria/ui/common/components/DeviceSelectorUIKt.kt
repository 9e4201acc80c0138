/*
 * Shows a device-selection screen with one selectable card for each DeviceModel value. The caller
 * owns the selection: taps are reported through onSelectedChanged, and the chosen model comes back
 * in as selectedDeviceModel. A Box stacks a scrolling list, a bottom fade and a confirm button,
 * drawn in that order so each later one paints over the earlier. A two-button switch dialog is
 * drawn on top whenever the caller's flag is true.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.ui.common.components.dialogs.showInfoAlertDialogWithTwoButtons
import com.pg.victoria.ui.theme.Dimens

/**
 * Holds no state of its own. With the defaults the confirm button is disabled, there is no back
 * button and the dialog is hidden.
 */
@Composable
fun DeviceSelectorUI(
    isSwitchDeviceDialogVisible: Boolean = false,
    selectedDeviceModel: DeviceModel?,
    onSelectedChanged: (DeviceModel) -> Unit,
    onConfirmClicked: () -> Unit,
    onBackClicked: () -> Unit = {},
    onDialogSwitchButtonClicked: () -> Unit = {},
    onDialogNotNowButtonClicked: () -> Unit = {},
    isBackButtonRequired: Boolean = false,
    isEnabled: Boolean = false
) {
    Scaffold(
        topBar = {
            val title = c.a(R.string.app_landing_device_selection_title)
            val navigationIcon: @Composable () -> Unit = if (isBackButtonRequired) {
                { BackButton(onClick = onBackClicked) }
            } else {
                {}
            }
            TopAppBarWithContent(
                modifier = Modifier.semantics { contentDescription = title },
                navigationIcon = navigationIcon,
                centeredContent = {
                    TextHeader3(title)
                }
            )
        },
        backgroundColor = MaterialTheme.colors.background,
        content = { contentPadding ->
            Box(modifier = Modifier.fillMaxSize()) {
                // The bottom padding equals the fade gradient height, so the last card can scroll
                // clear of the fade and the button laid over it.
                Column(
                    modifier = Modifier
                        .padding(contentPadding)
                        .verticalScroll(rememberScrollState())
                        .fillMaxSize()
                        .padding(bottom = Dimens.size56c)
                ) {
                    Spacer(modifier = Modifier.size(Dimens.size12b))
                    // Cards follow enum declaration order, so a new DeviceModel constant gets a
                    // card with no change here. A null selectedDeviceModel matches no card, so
                    // none is highlighted.
                    DeviceModel.values().toList().forEach { deviceModel ->
                        val isDeviceSelected = selectedDeviceModel == deviceModel
                        // The lambda reports the loop's own deviceModel, not anything the card
                        // passes back.
                        DeviceModelSelectableCard(
                            deviceModel = deviceModel,
                            isSelected = isDeviceSelected,
                            onSelectedChange = {
                                onSelectedChanged(deviceModel)
                            }
                        )
                        // This spacer also follows the last card, so the list ends with size14
                        // plus size12b of space before the bottom padding.
                        Spacer(modifier = Modifier.size(Dimens.size14))
                    }
                    Spacer(modifier = Modifier.size(Dimens.size12b))
                }
                // bottomColor matches the Scaffold background, so cards appear to fade out beneath
                // the button.
                FadeGradientVertical(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    height = Dimens.size56c,
                    bottomColor = MaterialTheme.colors.background
                )
                // This is drawn after the fade so it stays on top of it. It stays disabled unless
                // the caller sets isEnabled.
                buttonPrimary(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = Dimens.size24e),
                    text = c.a(R.string.action_confirm),
                    onClick = onConfirmClicked,
                    isEnabled = isEnabled
                )
                // Neither dialog callback clears the flag here, so the caller must reset
                // isSwitchDeviceDialogVisible or the dialog keeps showing.
                if (isSwitchDeviceDialogVisible) {
                    showInfoAlertDialogWithTwoButtons(
                        title = c.a(R.string.action_switch_device),
                        message = c.a(R.string.setting_switch_dialog_subtitle),
                        iconRes = R.drawable.ic_information,
                        buttonPrimaryText = c.a(R.string.action_switch),
                        buttonTertiaryText = c.a(R.string.action_not_now),
                        onPrimaryButtonClicked = onDialogSwitchButtonClicked,
                        onTertiaryButtonClicked = onDialogNotNowButtonClicked,
                    )
                }
            }
        }
    )
}

@Preview
@Composable
private fun DeviceSelectorUIPreview() {
    // The preview shows the default model selected, with no back button, a disabled confirm button
    // and no dialog.
    DeviceSelectorUI(selectedDeviceModel = DeviceModel.defaultValue, onSelectedChanged = {}, onConfirmClicked = {})
}
