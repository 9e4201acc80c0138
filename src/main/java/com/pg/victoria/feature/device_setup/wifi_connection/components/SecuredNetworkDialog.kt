/*
 * Shows a modal dialog that asks for the password of a secured Wi-Fi network and names that
 * network in its message. SecuredNetworkDialog only wraps SecuredNetworkDialogContent in a Dialog,
 * and the content holds no state of its own. The caller keeps the password, receives every edit
 * through onPasswordTextChanged and passes the new text back in as networkPassword on the next
 * recomposition. Confirming, from either the Connect button or the keyboard's Done action, depends
 * on that caller-held password not being blank, while cancelling is always possible.
 */
package com.pg.victoria.feature.device_setup.wifi_connection.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog

import com.sydalio.android.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.ItemStatus
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonSecondary
import androidx.compose.material.Text
import com.pg.victoria.ui.common.components.TextInput
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.theme.Dimens.size12b as Size12b
import com.pg.victoria.ui.theme.Dimens.size16d as Size16d
import com.pg.victoria.ui.theme.Dimens.size20d as Size20d
import com.pg.victoria.ui.theme.Dimens.size32 as Size32
import com.pg.victoria.ui.theme.Dimens.size44 as Size44
import com.pg.victoria.ui.theme.textPrimary
import com.uxcam.UXCamKt

/**
 * Forwards every argument unchanged to the content, so both take the same callbacks and the same
 * rules apply.
 */
@Composable
fun SecuredNetworkDialog(
    networkSsid: String,
    networkPassword: String,
    onPasswordTextChanged: (String) -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
) {
    Dialog(
        // the dialog is only closed through its buttons
        onDismissRequest = {}
    ) {
        SecuredNetworkDialogContent(
            networkSsid = networkSsid,
            networkPassword = networkPassword,
            onPasswordTextChanged = onPasswordTextChanged,
            onConfirmButtonClicked = onConfirmButtonClicked,
            onCancelButtonClicked = onCancelButtonClicked,
        )
    }
}

/**
 * Draws the dialog's card and fields; the rounded shape, surface colour and inner padding are
 * applied here on the Column.
 */
@Composable
fun SecuredNetworkDialogContent(
    networkSsid: String,
    networkPassword: String,
    onPasswordTextChanged: (String) -> Unit,
    onConfirmButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
) {
    // The hosting view is read once per composition because the occlusion call below needs it
    // together with the field's layout coordinates.
    val view = LocalView.current

    // Clip comes before background so the surface colour is painted inside the rounded corners,
    // and padding comes last so it spaces the content inside the coloured area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(size = Size16d))
            .background(MaterialTheme.colors.surface)
            .padding(Size20d)
    ) {
        TitleText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.wifi_network_secured_dialog_title),
            color = MaterialTheme.colors.textPrimary
        )

        // The SSID is passed as a format argument to the message resource.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Size44,
                    bottom = Size32,
                ),
            text = stringResource(R.string.wifi_network_secured_dialog_message, networkSsid),
            textAlign = TextAlign.Center
        )

        // Each time the field is positioned, its coordinates and the view go to UXCam with a fixed
        // tag and a true flag, marking the password area as sensitive.
        TextInput(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    UXCamKt.occludeSensitiveComposable(
                        "SecuredNetworkDialog - password",
                        view, coordinates, true
                    )
                },
            title = stringResource(R.string.common_password),
            type = ItemStatus.ActiveStatus,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                autoCorrect = false,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (networkPassword.isNotBlank()) {
                        // Done only confirms for a password with visible characters; for example "
                        // " is blank, so pressing Done does nothing and the dialog stays open.
                        onConfirmButtonClicked()
                    }
                }
            ),
            textChanged = onPasswordTextChanged
        )

        Spacer(Modifier.height(Size12b))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            buttonSecondary(
                text = stringResource(R.string.action_cancel),
                onClick = onCancelButtonClicked,
            )

            // Enabled by the same isNotBlank check as the Done action, so the button and the
            // keyboard accept exactly the same passwords.
            buttonPrimary(
                text = stringResource(R.string.action_connect),
                isEnabled = networkPassword.isNotBlank(),
                onClick = onConfirmButtonClicked
            )
        }
    }
}
