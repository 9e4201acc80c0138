package com.pg.victoria.feature.error.status_bars

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.StatusMessage
import com.pg.victoria.ui.common.components.dialogs.IPLWifiDisconnectedDialog

/**
 * This renders the [StatusMessage], but is WiFi specific.
 *
 * @param[modifier] Modifier representing the position, size and other customizable values
 * @param[iconRes] Representing the status bar icon
 * @param[text] String?, normally no nullable
 * @param[onEvent] receives the event sent when the info dialog is confirmed
 *
 */
@Composable
fun WifiDisconnectedStatusMessage(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_wifi_signal_none,
    text: String? = stringResource(id = R.string.error_status_message_wifi_disconnected),
    onEvent: (StatusMessageEvent.WifiEvent.ChangeEmailRouteHolder) -> Unit,
) {
    // remember keeps this across recompositions but not across configuration changes, where the
    // dialog closes.
    var shouldShowInfoDialog by remember { mutableStateOf(false) }
    // One toggle serves the tap, confirm and dismiss actions, so each of them flips the dialog's
    // visibility.
    val changeShowDialogValue: () -> Unit =
        remember { { shouldShowInfoDialog = !shouldShowInfoDialog } }

    // Info dialog, toggled by tapping the status message
    if (shouldShowInfoDialog)
        IPLWifiDisconnectedDialog(
            onReconnectToWifiClicked = remember(onEvent) { {
                // Closes the dialog before forwarding the event, so it is already hidden when the
                // handler runs.
                changeShowDialogValue()
                onEvent(StatusMessageEvent.WifiEvent.ChangeEmailRouteHolder.InfoDialogConfirmEvent)
            } },
            onCloseClicked = remember { { changeShowDialogValue() } }
        )

    // Drawn whether or not the dialog is open.
    StatusMessage(
        modifier = modifier,
        text = text.orEmpty(),
        icon = iconRes,
        onClick = remember { { changeShowDialogValue() } }
    )
}
