/*
 * Shows a location-services-off status bar whose tap flips a remembered flag that puts
 * LocationOffAlertDialog on screen. The dialog gets no callbacks here, so only another tap on the
 * bar clears the flag. The flag also resets when this leaves composition.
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
import com.pg.victoria.feature.device_setup.components.LocationOffAlertDialog
import com.pg.victoria.ui.common.components.StatusMessage

@Composable
internal fun LocationOffStatusMessage(
  modifier: Modifier = Modifier,
  @DrawableRes iconRes: Int = R.drawable.ic_location_on,
  text: String = a(R.string.error_status_message_location_services_off),
) {

  var shouldShowInfoDialog by remember { mutableStateOf(false) }
  // Each tap flips the flag, so taps alternate between showing and hiding the dialog.
  val changeShowDialogValue = { shouldShowInfoDialog = !shouldShowInfoDialog }

  if (shouldShowInfoDialog) {
    LocationOffAlertDialog()
  }

  StatusMessage(
    modifier = modifier,
    text = text,
    icon = iconRes,
    onClick = { changeShowDialogValue() },
  )
}
