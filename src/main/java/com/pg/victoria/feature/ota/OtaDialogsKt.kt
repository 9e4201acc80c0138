/*
 * Three composable OTA dialogs that differ only in their strings, icon and buttons. Completion and
 * failure share showErrorAlertDialog. The update prompt uses AlertDialog3 with two buttons plus
 * the icon and duration content from ComposableSingletonsOtaDialogsKt. Callers supply every click
 * handler, and no function here keeps state.
 */
package com.pg.victoria.feature.ota

import androidx.compose.runtime.Composable
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog
import com.pg.victoria.ui.common.components.dialogs.AlertDialog3

@Composable
fun OTAUpdateCompleted(onDoneClicked: () -> Unit) {
    // Arguments are positional: title, message, icon, button label, then the handler run on Done.
    showErrorAlertDialog(c.a(R.string.ota_dialog_complete_title), c.a(R.string.ota_dialog_complete_message), R.drawable.ic_bell, c.a(R.string.action_done), onDoneClicked)
}

@Composable
fun OTAUpdateAlertDialog(onConfirmButtonClicked: () -> Unit, onSecondaryButtonClicked: () -> Unit) {
    // The confirm handler goes to the primary Update button and the secondary handler to the
    // tertiary Skip for now button.
    AlertDialog3(
        c.a(R.string.ota_dialog_update_device_title),
        c.a(R.string.ota_dialog_update_device_message),
        buttonPrimaryText = c.a(R.string.action_update),
        buttonTertiaryText = c.a(R.string.action_skip_for_now),
        onPrimaryButtonClicked = onConfirmButtonClicked,
        onTertiaryButtonClicked = onSecondaryButtonClicked,
        topIconContent = ComposableSingletonsOtaDialogsKt.lambda2,
        customDialogContent = ComposableSingletonsOtaDialogsKt.lambda3
    )
}

@Composable
fun OTAUpdateFailedDialog(onClick: () -> Unit) {
    // Same layout as completion, with the red warning icon and an Okay button.
    showErrorAlertDialog(c.a(R.string.ota_dialog_failed_title), c.a(R.string.ota_dialog_failed_message), R.drawable.ic_warning_red, c.a(R.string.action_okay), onClick)
}
