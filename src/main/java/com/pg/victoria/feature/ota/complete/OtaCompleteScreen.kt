package com.pg.victoria.feature.ota.complete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.m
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

/**
 * Stateless screen that navigates nowhere itself; what happens after the update is left entirely
 * to onDone.
 */
@Composable
fun OtaCompleteScreen(onDone: () -> Unit) {
    Scaffold(
        backgroundColor = MaterialTheme.colors.c()
    ) { contentPadding ->
        Column(
            modifier = Modifier.f().padding(contentPadding).padding(Dimens.size20d).m(bottom = Dimens.size20d),
            verticalArrangement = Arrangement.h(),
            horizontalAlignment = Alignment.g()
        ) {
            Spacer(modifier = Modifier.i(Dimens.size48))
            TitleText(modifier = Modifier.h(), text = c.a(R.string.ota_complete_title), textAlign = TextAlign.a())
            BodyText(modifier = Modifier.h(), text = c.a(R.string.ota_complete_message), textAlign = TextAlign.a())
            // weight(1.0f, true) fills the height left after the fixed items, which keeps the done
            // button pinned to the bottom of the column.
            VictoriaDevice(
                modifier = Modifier.m(bottom = Dimens.size48).weight(1.0f, true),
                head = DeviceHeadImage.StandardHead.StandardOnlyHead,
                animationSpec = DeviceAnimationSpec.FadeSpec.HoldFadeSpec
            )
            // onDone fires only from this button tap, so the screen stays until the user dismisses
            // it.
            buttonPrimary(
                text = c.a(R.string.action_done),
                onClick = onDone
            )
        }
    }
}
