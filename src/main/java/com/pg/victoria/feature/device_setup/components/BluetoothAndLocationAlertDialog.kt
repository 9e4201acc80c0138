/*
 * Shows a warning dialog when Bluetooth or location is off: the top-level composable picks at most
 * one dialog, and each dialog's confirm button sends the user to switch the missing service on.
 */
package com.pg.victoria.feature.device_setup.components

import android.bluetooth.BluetoothAdapter
import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.openLocationSettings
import com.pg.victoria.common.utils.getActivityResultLauncher
import com.pg.victoria.ui.common.components.dialogs.showErrorAlertDialog

@Composable
fun BluetoothAndLocationAlertDialog(isBluetoothOn: Boolean, isLocationOn: Boolean) {
    // Bluetooth is checked first, so with both off only the Bluetooth dialog shows; with both on
    // nothing is composed.
    when {
        !isBluetoothOn -> BluetoothOffAlertDialog()
        !isLocationOn -> LocationOffAlertDialog()
    }
}

@Composable
fun BluetoothOffAlertDialog(onConfirmButtonClicked: () -> Unit = {}) {
    // The launcher is obtained during composition, outside the click lambda, so the confirm
    // handler can start the system enable-Bluetooth request later.
    val intentLauncher = getActivityResultLauncher()
    showErrorAlertDialog(
        title = c.a(R.string.alert_bluetooth_turned_off_title),
        message = c.a(R.string.alert_bluetooth_turned_off_message),
        iconDrawableRes = R.drawable.ic_warning_red,
        confirmButtonTitle = c.a(R.string.alert_bluetooth_turned_off_button),
        onConfirmButtonClicked = {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            intentLauncher.launch(enableBtIntent)
            onConfirmButtonClicked()
        }
    )
}

@Composable
fun LocationOffAlertDialog() {
    // The context is captured while composing because the click callback runs outside composition
    // and cannot read LocalContext there.
    val context = LocalContext.current
    showErrorAlertDialog(
        title = c.a(R.string.alert_location_turned_off_title),
        message = c.a(R.string.alert_location_turned_off_message),
        iconDrawableRes = R.drawable.ic_warning_red,
        confirmButtonTitle = c.a(R.string.alert_location_turned_off_button),
        onConfirmButtonClicked = { context.openLocationSettings() }
    )
}
