/*
 * Renders a full-height sheet where the user enters a hidden Wi-Fi network's name and password and
 * then connects or cancels. The caller owns all state: validity flags, the connecting and
 * instability flags and the current name arrive as parameters, and every edit or button press
 * leaves through a callback. The name field's keyboard Done moves focus down to the password
 * field. The password field's Done clears focus and submits under the same condition that enables
 * the Connect button. Both fields register their on-screen area with UXCam each time their
 * position is reported.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.TextNormal
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import com.pg.victoria.ui.theme.Dimens
import com.uxcam.UXCamKt

/**
 * This composable represents hidden network dialog.
 * It asks for hidden network SSID and password, and
 * calls onConnectClicked when connect button is clicked.
 */

@Composable
fun HiddenNetworkBottomSheetDialog(
    networkName: String,
    networkNameValid: Boolean,
    networkPasswordValid: Boolean,
    isConnectionUnstable: Boolean,
    connecting: Boolean,
    onNetworkNameChanged: (String) -> Unit,
    onNetworkPasswordChanged: (String) -> Unit,
    onCancelClicked: () -> Unit,
    onConnectClicked: () -> Unit
) {

    // Captured once here so that both keyboard Done handlers can move or clear focus without
    // reading the composition local inside a lambda.
    val focusManager = LocalFocusManager.current
    // The hosting Android view is passed to UXCam together with each field's layout coordinates,
    // so the occluded region is placed within this view.
    val view = LocalView.current

    // SpaceBetween keeps the inputs at the top and pushes the button row to the bottom. imePadding
    // shrinks the usable height while the soft keyboard is open, so the buttons stay above it.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(color = MaterialTheme.colors.background)
            .imePadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column {
            // The title becomes the generic connecting text for as long as the connecting flag is
            // true, and otherwise shows the hidden-network information text.
            val titleText = stringResource(
                if (connecting) R.string.common_connecting else R.string.wifi_network_hidden_dialog_title_information
            )
            TextNormal(
                text = titleText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.size20d,
                        top = Dimens.size16b,
                        end = Dimens.size20d,
                        bottom = Dimens.size8b
                    ),
                textAlign = TextAlign.Center
            )

            // Adds a fixed vertical gap between the title and the name field, on top of the name
            // field's own top padding.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(height = Dimens.size24e))
            TextInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusable()
                    .padding(
                        start = Dimens.size20d,
                        top = Dimens.size24e,
                        end = Dimens.size20d
                    )
                    .onGloballyPositioned {
                        // Runs on every global positioning callback rather than once, so the
                        // registered area follows the field if the layout shifts, for example when
                        // imePadding moves the content as the keyboard opens.
                        UXCamKt.occludeSensitiveComposable(
                            "HiddenNetworkDialog - network name",
                            view,
                            it,
                            true
                        )
                    },
                title = stringResource(R.string.wifi_network_hidden_dialog_name),
                errorMessage = stringResource(R.string.wifi_network_hidden_dialog_name_error),
                isError = !networkNameValid,
                type = ItemStatus.IdleStatus,
                textChanged = onNetworkNameChanged,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.moveFocus(FocusDirection.Down)
                })
            )
            // Done on this field clears focus and then, when Connect is enabled, submits through
            // onConnectClicked. The field is read-only while connecting, but the name field has no
            // such guard.
            TextInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusable()
                    .padding(
                        start = Dimens.size20d,
                        end = Dimens.size20d
                    )
                    .onGloballyPositioned {
                        // Same occlusion registration as the name field, under its own label, so
                        // the typed password area is masked in recordings as well.
                        UXCamKt.occludeSensitiveComposable(
                            "HiddenNetworkDialog - password",
                            view,
                            it,
                            true
                        )
                    },
                title = stringResource(R.string.common_password),
                errorMessage = if (isConnectionUnstable) {
                    // The instability message takes precedence over the invalid-password message.
                    // For example, a valid password with isConnectionUnstable true still shows an
                    // error, because isError below is also true, and it uses this text.
                    stringResource(R.string.wifi_network_unstable_connection_error)
                } else {
                    stringResource(R.string.error_wifi_network_invalid_password)
                },
                isError = !networkPasswordValid || isConnectionUnstable,
                type = ItemStatus.ActiveStatus,
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    if (networkName.isNotBlank() && networkNameValid && networkPasswordValid && !connecting) onConnectClicked()
                }),
                progress = connecting,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                textChanged = onNetworkPasswordChanged
            )
        }

        // The Cancel button is never disabled, so onCancelClicked can fire even while a connection
        // attempt is in progress.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.size20d), verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            buttonSecondary(
                text = stringResource(R.string.action_cancel),
                onClick = onCancelClicked
            )
            // Enabled only when the name has a non-whitespace character, both validity flags are
            // true and no connection is running. For example, the name "Home" with valid flags
            // enables the button, "   " does not, and the button is disabled again once connecting
            // turns true. The password field's Done handler repeats this exact expression, so a
            // change here must be made there too.
            buttonPrimary(
                text = stringResource(if (connecting) R.string.action_connecting else R.string.action_connect),
                isEnabled = networkName.isNotBlank() && networkNameValid && networkPasswordValid && !connecting,
                onClick = onConnectClicked
            )
        }
    }
}
