package com.pg.victoria.feature.error.status_bars

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.StatusMessage

@Composable
fun SmartphoneNoInternetMessage(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_wifi_signal_none,
    text: String = c.a(R.string.error_status_message_smartphone_no_internet)
) {
    // The message cannot be tapped, so the click callback does nothing. Full width is applied
    // after the caller's modifier.
    StatusMessage(
        modifier = modifier
            .fillMaxWidth(),
        text = text,
        icon = iconRes,
        clickable = false,
        onClick = { }
    )
}
