/*
 * Shows a confirmation screen for a finished update: a centered title and message, a device
 * illustration, and one primary button. The screen keeps no state of its own, and the only way out
 * is the onDone callback, so the caller decides what happens next.
 */
package com.pg.victoria.feature.ota.complete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.BodyText
import com.pg.victoria.ui.common.components.buttonPrimary
import com.pg.victoria.ui.common.components.TitleText
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceAnimationSpec
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.DeviceHeadImage
import com.pg.victoria.ui.common.components.victoria_specific.ipl_device.VictoriaDevice
import com.pg.victoria.ui.theme.Dimens

@Composable
fun OtaCompleteScreen(onDone: () -> Unit) {
    // The Scaffold's contentPadding is applied first so the content stays inside the scaffold's
    // insets, then a fixed padding, then extra space at the bottom.
    Scaffold(
        backgroundColor = MaterialTheme.colors.background
    ) { contentPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(contentPadding).padding(Dimens.size20d).padding(bottom = Dimens.size20d),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With Top arrangement, this spacer is what pushes the title down from the top edge.
            Spacer(modifier = Modifier.height(Dimens.size48))
            // Full width lets the centered text align to the screen rather than shrink to the
            // text's own width.
            TitleText(modifier = Modifier.fillMaxWidth(), text = c.a(R.string.ota_complete_title), textAlign = TextAlign.Center)
            BodyText(modifier = Modifier.fillMaxWidth(), text = c.a(R.string.ota_complete_message), textAlign = TextAlign.Center)
            // weight(1f, fill = true) gives the illustration all vertical space left after the
            // text and button, so the button sits at the bottom; the bottom padding keeps a gap
            // above it.
            VictoriaDevice(
                modifier = Modifier.padding(bottom = Dimens.size48).weight(1.0f, true),
                deviceType = DeviceHeadImage.StandardHead.StandardOnlyHead,
                outlinedWifiType = DeviceAnimationSpec.FadeSpec.HoldFadeSpec
            )
            // onDone is passed straight through as the click handler, so each tap calls it.
            buttonPrimary(
                text = c.a(R.string.action_done),
                onClick = onDone
            )
        }
    }
}
