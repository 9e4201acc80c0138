package com.pg.victoria.ui.common.components.permission

import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.areNotificationsEnabled
import com.pg.victoria.common.extensions.openNotificationSettings
import com.pg.victoria.common.utils.BluetoothPermissions
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.ButtonLink
import com.pg.victoria.ui.common.components.dialogs.InfoAlertDialog
import com.pg.victoria.ui.theme.Dimens.buttonSpacing
import timber.log.Timber

/**
 * Dialog asking the user to enable notifications.
 * It hides itself as soon as either of its buttons is clicked.
 */
@Composable
fun EnableNotificationsDialog(
    title: String?,
    message: String?,
    @DrawableRes iconRes: Int?,
    onAllowClicked: () -> Unit,
    onNotNowClicked: () -> Unit,
) {
    // Kept across recompositions, so once either button hides the dialog it stays hidden while
    // this call remains in the composition. Callers re-passing the same arguments cannot bring it
    // back.
    var visibilityState by remember { mutableStateOf(true) }
    if (visibilityState) {
        Timber.d("Showing Notifications Permission Dialog")
        InfoAlertDialog(
            title = title,
            message = message,
            iconRes = iconRes,
            buttonsContent = {
                buttonPrimary(
                    text = stringResource(R.string.action_allow),
                    onClick = {
                        visibilityState = false
                        Timber.d("Notifications Permission Requested With Dialog")
                        onAllowClicked.invoke()
                    },
                )
                Spacer(Modifier.height(buttonSpacing))
                ButtonLink(
                    text = stringResource(R.string.action_not_now),
                    onClick = {
                        visibilityState = false
                        onNotNowClicked.invoke()
                        Timber.d("Notifications Permission Denied")
                    },
                )
            }
        )
    }
}

/**
 * Launches the runtime notification permission request while the permission is missing,
 * or shows [EnableNotificationsDialog] instead when the rationale should be shown.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
private fun HandleNotificationRuntimePermission(
    title: String,
    message: String,
    @DrawableRes iconRes: Int?,
    onAllowClicked: () -> Unit,
    onNotNowClicked: () -> Unit,
) {
    // Remembered across recompositions, so the same permission state object is queried and updated
    // each pass.
    val notificationPermission = rememberMultiplePermissionsState(
        BluetoothPermissions.notificationPermissions(),
    )
    if (!notificationPermission.allPermissionsGranted) {
        notificationPermission.shouldShowRationale
    }
    if (notificationPermission.allPermissionsGranted) {
        // notification permission already granted.
    } else {
        if (notificationPermission.shouldShowRationale) {
            // show our own dialog instead of the system request
            EnableNotificationsDialog(
                title = title,
                message = message,
                iconRes = iconRes,
                onAllowClicked = onAllowClicked,
                onNotNowClicked = onNotNowClicked,
            )
        } else {
            // ask the system for the permission
            LaunchedEffect(Unit) {
                // Runs once while this branch stays in the composition, so recompositions do not
                // launch the request again.
                notificationPermission.launchMultiplePermissionRequest()
            }
        }
    }
}

/**
 * Asks the user for notifications: through the runtime permission on Android 13 and later,
 * otherwise through [EnableNotificationsDialog] while notifications are disabled.
 * Allowing opens the notification settings.
 */
@Composable
fun NotificationPermissionHandler(
    title: String = stringResource(R.string.notification_alert_title),
    message: String = stringResource(R.string.notification_alert_description),
    @DrawableRes iconRes: Int? = R.drawable.ic_bell,
    onNotNowClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Both paths send Allow to the notification settings screen. Even on Android 13 and later the
    // dialog's Allow opens settings rather than the runtime request.
    val onAllowClicked: () -> Unit = { context.openNotificationSettings() }
    // HandleNotificationRuntimePermission requires API 33, so this check must stay in front of it.
    // Below 33 there is no notification runtime permission, so only the enabled state is checked.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        HandleNotificationRuntimePermission(
            title = title,
            message = message,
            iconRes = iconRes,
            onAllowClicked = { onAllowClicked.invoke() },
            onNotNowClicked = onNotNowClicked,
        )
    } else if (!context.areNotificationsEnabled()) {
        // When notifications are already enabled nothing is shown and onNotNowClicked is never
        // called. After a click, the dialog's own state keeps it hidden even if notifications are
        // still disabled.
        EnableNotificationsDialog(
            title = title,
            message = message,
            iconRes = iconRes,
            onAllowClicked = { onAllowClicked.invoke() },
            onNotNowClicked = onNotNowClicked,
        )
    }
}
