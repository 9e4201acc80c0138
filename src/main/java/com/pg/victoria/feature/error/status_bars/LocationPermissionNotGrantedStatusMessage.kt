/*
 * Shows a tappable status message and, after the first tap, runs the runtime permission flow for
 * the list from BluetoothPermissions.allPermissions(). A remembered flag records the tap. The
 * accompanist permissions state then picks one of three outcomes on each recomposition: nothing
 * when all are granted, a rationale dialog whose button opens the app's settings, or a permission
 * request.
 */
package com.pg.victoria.feature.error.status_bars

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.sydalio.android.c
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.openAppDetailsSettings
import com.pg.victoria.common.utils.BluetoothPermissions
import com.pg.victoria.ui.common.components.StatusMessage
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.dialogs.InfoAlertDialog

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionNotGrantedStatusMessage(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_bluetooth,
    text: String = c.a(R.string.error_status_message_bluetooth_permissions)
) {
    // Only the click sets this flag and nothing here resets it, so the permission check reruns on
    // every recomposition after the first tap.
    var rememberShowPermissions by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val bluetoothPermissions = BluetoothPermissions.allPermissions()
    val multiplePermissionsState = rememberMultiplePermissionsState(permissions = bluetoothPermissions)

    // Once the message was clicked: show the rationale dialog or ask for the missing permissions
    if (rememberShowPermissions) {
        // Granted is checked first so no dialog or request appears once access exists. The
        // request's LaunchedEffect is keyed on Unit, so it runs once while that branch stays
        // composed, not on each recomposition.
        when {
            multiplePermissionsState.allPermissionsGranted -> Unit
            multiplePermissionsState.shouldShowRationale -> PermissionsRationaleAlertDialog(
                onClick = { context.openAppDetailsSettings() }
            )
            else -> LaunchedEffect(Unit) { multiplePermissionsState.launchMultiplePermissionRequest() }
        }
    }

    // Tapping does not hide the message; it only starts the permission flow.
    StatusMessage(
        modifier = modifier,
        text = text,
        icon = iconRes,
        onClick = { rememberShowPermissions = true }
    )
}

/**
 * Renders the rationale dialog with one primary button that calls onClick.
 */
@Composable
private fun PermissionsRationaleAlertDialog(onClick: () -> Unit) {
    InfoAlertDialog(
        title = c.a(R.string.error_status_message_bluetooth_denied_title),
        message = c.a(R.string.error_status_message_bluetooth_denied_message),
        iconRes = R.drawable.ic_warning_red,
        buttonsContent = {
            buttonPrimary(
                text = c.a(R.string.alert_location_turned_off_button),
                onClick = onClick
            )
        }
    )
}
