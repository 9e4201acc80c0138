/*
 * Shows a device-disconnected status bar that opens a dialog when tapped, keeping the dialog's
 * visibility in a remembered flag that resets when this leaves composition. Tapping the bar flips
 * the flag on. The dialog's retry button flips it off and then sends ConnectionRetryEvent to the
 * caller, while its close button only flips it off.
 */
package com.pg.victoria.feature.error.status_bars

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.sydalio.android.a
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.StatusMessage
import com.pg.victoria.ui.common.components.dialogs.IPLDeviceDisconnectedDialog

@Composable
internal fun BluetoothDisconnectedStatusMessage(
  modifier: Modifier = Modifier,
  @DrawableRes iconRes: Int = R.drawable.ic_device_slash,
  text: String = a(R.string.error_status_message_device_disconnected),
  onEvent: (StatusMessageEvent.WifiEvent.ConnectionEvent) -> Unit,
) {

  var shouldShowInfoDialog by remember { mutableStateOf(false) }
  // This toggles rather than sets the flag, so a tap on the bar while the dialog is showing would
  // hide the dialog.
  val changeShowDialogValue = { shouldShowInfoDialog = !shouldShowInfoDialog }

  if (shouldShowInfoDialog) {
    IPLDeviceDisconnectedDialog(
      onTryRestartPairingClicked = {
        changeShowDialogValue()
        onEvent(StatusMessageEvent.WifiEvent.ConnectionEvent.ConnectionRetryEvent)
      },
      onCloseClicked = { changeShowDialogValue() },
    )
  }

  StatusMessage(
    modifier = modifier,
    text = text,
    icon = iconRes,
    onClick = { changeShowDialogValue() },
  )
}
