/*
 * Shows a full-size empty state: three stacked placeholder images, a centered message and a
 * primary button that calls the supplied onAddSessionsPlanClicked callback. The message text comes
 * from the caller, while the button label is a fixed string resource.
 */
package com.pg.victoria.ui.common.components.victoria_specific.ipl_device

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNote
import com.pg.victoria.ui.common.components.smallButtonPrimary
import com.pg.victoria.ui.theme.Dimens

@Composable
fun InfoMessageNoTreatments(message: String, onAddSessionsPlanClicked: () -> Unit) {
    // BiasAlignment(0f, -0.25f) centers the content horizontally and lifts it above center: the
    // top offset is half the free height times 0.75, so 400 px of free height places it 150 px
    // down.
    Box(modifier = Modifier
        .fillMaxSize(), contentAlignment = BiasAlignment(0f, -0.25f)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(horizontal = Dimens.size20b)
        ) {
            repeat(3) {
                // With contentDescription set to null, accessibility services treat these repeated
                // images as decorative.
                Image(painter = painterResource(id = R.drawable.item_list_placeholder),
                        contentDescription = null,
                        modifier = Modifier.padding(
                                bottom = Dimens.size4
                        )
                )

            }

            // Spacer
            Spacer(modifier = Modifier.size(Dimens.size32))
            TextNote(text = message, textAlign = TextAlign.Center)

            // Spacer
            Spacer(modifier = Modifier.size(Dimens.size16b))

            smallButtonPrimary(text = stringResource(id = R.string.progress_screen_button_add_plan), onClick = onAddSessionsPlanClicked)
        }
    }
}
