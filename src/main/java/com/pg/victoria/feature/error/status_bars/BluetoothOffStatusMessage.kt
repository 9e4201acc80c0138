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
import com.pg.victoria.feature.device_setup.components.BluetoothOffAlertDialog
import com.pg.victoria.ui.common.components.StatusMessage

@Composable
fun BluetoothOffStatusMessage(
  modifier: Modifier = Modifier,
  @DrawableRes iconRes: Int = R.drawable.ic_bluetooth,
  text: String = a(R.string.error_status_message_bluetooth_off),
) {
  // Taps only set the flag and only the dialog's confirm button clears it, so repeated taps keep one
  // dialog open. It resets when this leaves composition.
  var shouldShowInfoDialog by remember { mutableStateOf(false) }
  if (shouldShowInfoDialog)
      BluetoothOffAlertDialog(
        onConfirmButtonClicked = { shouldShowInfoDialog = false },
      )

  StatusMessage(
    modifier = modifier,
    text = text,
    icon = iconRes,
    onClick = { shouldShowInfoDialog = true },
  )

}
