/*
 * Builds modal error dialogs in Jetpack Compose for a lost internet connection, a disconnected
 * device, a lost Wi-Fi connection and a device not connected during treatment. Three of the public
 * dialogs wrap their content in a Dialog with an empty dismiss callback and with outside-tap and
 * back-press dismissal turned off, so they leave the screen only when the caller stops composing
 * them. The fourth hands fixed texts and an icon to showErrorAlertDialog. The two disconnect
 * dialogs share one layout: a heading, a divider, two body paragraphs in a lazy list, a tappable
 * restart or reconnect line and a "not now" button. None of these composables keep state; every
 * action goes out through the caller's lambdas.
 */
package com.pg.victoria.ui.common.components.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.DividerItem
import com.pg.victoria.ui.common.components.TextLink
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.buttonTertiary
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.divider
import com.pg.victoria.ui.theme.textPrimary

/**
 * Title, message and the no-signal icon are fixed here; only the button label and its click
 * handler come from the caller, and any dismissal behaviour is whatever showErrorAlertDialog
 * provides.
 */
@Composable
fun SmartphoneNoInternetDialog(
    buttonText: String,
    onButtonClicked: () -> Unit,
) {
    showErrorAlertDialog(
        title = c.a(R.string.common_error_no_internet_connection_title),
        message = c.a(R.string.common_error_no_internet_connection_message),
        iconDrawableRes = R.drawable.ic_wifi_signal_none,
        confirmButtonTitle = buttonText,
        onConfirmButtonClicked = onButtonClicked,
    )
}

@Composable
fun IPLDeviceDisconnectedDialog(
    onTryRestartPairingClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // Because onDismissRequest does nothing and both dismiss flags are false, tapping outside or
    // pressing back leaves the dialog up; the caller must stop composing it, for example from
    // inside one of the two callbacks.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        ),
    ) {
        // Clip is applied before background so the surface colour is cut to the rounded corners;
        // padding comes last so it insets the content, not the coloured area.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.size16f))
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = Dimens.size20d, vertical = Dimens.size32),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DialogHeading(
                title = c.a(R.string.dialog_device_disconnected_title),
                iconRes = R.drawable.ic_device_error_red,
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            DividerItem(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colors.divider)
            Spacer(modifier = Modifier.height(Dimens.size24e))
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space = Dimens.size22),
            ) {
                // The count must equal the size of textsForLoop, because the index runs 0 and 1
                // and is used to pick the text; raising the count to 3 without adding a string
                // would throw IndexOutOfBoundsException. The list is rebuilt each time an item
                // composes.
                items(count = 2) {
                    val textsForLoop = listOf(
                        c.a(R.string.dialog_device_disconnected_message),
                        c.a(R.string.dialog_device_disconnected_message_2),
                    )
                    TextNormal3(
                        modifier = Modifier.fillMaxWidth(),
                        text = textsForLoop[it],
                        textAlign = TextAlign.Start,
                    )
                }
                // The two halves are joined with one space into the shown sentence, and partTwo is
                // passed again as link. For example, halves "Try to" and "restart pairing" give
                // "Try to restart pairing", with "restart pairing" as the link text.
                item {
                    val partOne = c.a(R.string.dialog_device_disconnected_restart_pairing_part_1)
                    val partTwo = c.a(R.string.dialog_device_disconnected_restart_pairing_part_2)

                    TextLink(
                        modifier = Modifier.fillMaxWidth(),
                        text = "$partOne $partTwo",
                        link = partTwo,
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.textPrimary,
                        underline = false,
                        onClick = onTryRestartPairingClicked
                    )
                }
            }
            Spacer(modifier = Modifier.height(Dimens.size32))
            // This button only calls onCloseClicked; the dialog does not hide itself.
            buttonTertiary(text = c.a(R.string.action_not_now), onClick = onCloseClicked)
        }
    }
}

/**
 * Same layout and dismissal rules as IPLDeviceDisconnectedDialog, plus a centred summary paragraph
 * above the divider, so changes to the shared layout have to be made in both.
 */
@Composable
fun IPLWifiDisconnectedDialog(
    onReconnectToWifiClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.size16f))
                .background(MaterialTheme.colors.surface)
                .padding(horizontal = Dimens.size20d, vertical = Dimens.size32),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DialogHeading(
                title = c.a(R.string.dialog_wifi_disconnected_title),
                iconRes = R.drawable.ic_wifi_signal_none,
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            TextNormal3(
                text = c.a(R.string.dialog_wifi_disconnected_message),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(Dimens.size24e))
            DividerItem(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colors.divider)
            Spacer(modifier = Modifier.height(Dimens.size24e))
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space = Dimens.size22),
            ) {
                // Same index rule as the device dialog: count 2 matches the two strings, and it is
                // the index into them.
                items(count = 2) {
                    val textsForLoop = listOf(
                        c.a(R.string.dialog_wifi_disconnected_message_2),
                        c.a(R.string.dialog_wifi_disconnected_message_3),
                    )
                    TextNormal3(
                        modifier = Modifier.fillMaxWidth(),
                        text = textsForLoop[it],
                        textAlign = TextAlign.Start,
                    )
                }
                item {
                    val partOne = c.a(R.string.dialog_wifi_disconnected_reconnect_part_1)
                    val partTwo = c.a(R.string.dialog_wifi_disconnected_reconnect_part_2)

                    // Only this link calls onReconnectToWifiClicked; the text above it is not
                    // clickable.
                    TextLink(
                        modifier = Modifier.fillMaxWidth(),
                        text = "$partOne $partTwo",
                        link = partTwo,
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.textPrimary,
                        underline = false,
                        onClick = onReconnectToWifiClicked
                    )
                }
            }
            Spacer(modifier = Modifier.height(Dimens.size32))
            buttonTertiary(text = c.a(R.string.action_not_now), onClick = onCloseClicked)
        }
    }
}

/**
 * Unlike the disconnect dialogs, the rounded shape is passed to background instead of clip, so
 * only the surface colour is rounded and the children are not clipped. One padding value is used
 * on all four sides.
 */
@Composable
private fun TreatmentDeviceNotConnectedContent(
    onBackToSessionClicked: () -> Unit,
    onEndSessionClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.surface, RoundedCornerShape(Dimens.size16e))
            .padding(Dimens.size20d),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DialogHeading(
            title = c.a(R.string.alert_device_not_connected_title),
            message = c.a(R.string.alert_device_not_connected_subtitle),
            iconRes = R.drawable.ic_device_error_red,
        )
        // The primary button returns to the session and sits above the tertiary button that ends
        // it, with a smaller gap between the two than above them.
        Spacer(modifier = Modifier.height(Dimens.size32))
        buttonPrimary(text = c.a(R.string.treatment_dialog_back), onClick = onBackToSessionClicked)
        Spacer(modifier = Modifier.height(Dimens.size12))
        buttonTertiary(text = c.a(R.string.treatment_dialog_finish), onClick = onEndSessionClicked)
    }
}

/**
 * Non-dismissible wrapper around TreatmentDeviceNotConnectedContent; back press and outside taps
 * are ignored, so the caller must remove it in response to one of the two callbacks.
 */
@Composable
fun TreatmentDeviceNotConnectedDialog(
    onBackToSessionClicked: () -> Unit,
    onEndSessionClicked: () -> Unit,
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        ),
    ) {
        TreatmentDeviceNotConnectedContent(
            onBackToSessionClicked = onBackToSessionClicked,
            onEndSessionClicked = onEndSessionClicked,
        )
    }
}
