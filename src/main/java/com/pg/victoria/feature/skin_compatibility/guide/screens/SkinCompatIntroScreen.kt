/*
 * Shows the intro card of the skin compatibility guide: a thumbnail with a title and a description
 * under it. The card takes no parameters and has no callbacks or state.
 */
package com.pg.victoria.feature.skin_compatibility.guide.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.CardTopMedia
import com.pg.victoria.ui.theme.Dimens

@Composable
fun SkinCompatIntroScreen() {
    // The whole card scrolls in a full screen box, so long text on a small screen can still be
    // reached.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The two texts and spacers go into the card's content slot, below the top thumbnail.
        CardTopMedia(
            modifier = Modifier.fillMaxWidth(),
            thumbnail = R.drawable.victoria_skincompat_thumbnail_1
        ) {
            Text(
                text = c.a(R.string.skin_compat_intro_card_title),
                style = MaterialTheme.typography.h6,
            )

            Spacer(modifier = Modifier.height(Dimens.size10))

            Text(
                text = c.a(R.string.skin_compat_intro_card_desc),
                style = MaterialTheme.typography.caption,
            )

            // This trailing spacer leaves the same gap under the description as the one between
            // the title and the description.
            Spacer(modifier = Modifier.height(Dimens.size10))
        }
    }
}
