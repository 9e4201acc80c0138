/*
 * Draws a tappable card: a one-line title with a trailing chevron, a spacer, then a row pairing a
 * small video thumbnail with body text. The whole column is one click target that calls onClick.
 * MediaTailSmall builds the thumbnail by layering a play icon over a clipped image. The caller's
 * modifier is appended after the built-in width and click modifiers.
 */
package com.pg.victoria.ui.common.components.victoria_specific

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNormal2
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.textPrimaryLight

@Composable
fun SensorsInfoCard(
    modifier: Modifier,
    title: String,
    text: String,
    onClick: () -> Unit
) {
    // Because the caller's modifier comes after clickable, any padding it adds lies inside the
    // click area rather than around it. The label is what accessibility services announce for the
    // click action.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = "Open informational video",
                onClick = onClick
            )
            .then(modifier)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the chevron leaves, so the chevron stays at
            // the right edge. With maxLines = 1, a long title is cut to one line instead of
            // pushing the chevron out.
            TextNormal2(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = Dimens.size8b),
                maxLines = 1,
                color = MaterialTheme.colors.textPrimaryLight
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.height(Dimens.size12c)
            )
        }
        
        Spacer(modifier = Modifier.height(Dimens.size12b))
        
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            MediaTailSmall(Modifier)
            // The Row measures the fixed-size thumbnail first, so fillMaxWidth here takes only the
            // remaining width. With no maxLines, the text may wrap.
            TextNormal2(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.size8b),
                color = MaterialTheme.colors.textPrimaryLight,
            )
        }
    }
}

@Composable
private fun MediaTailSmall(
    modifier: Modifier
) {
    // Clipping after sizing rounds the corners of everything inside the box, including the image.
    Box(
        modifier = modifier
            .size(Dimens.size48b)
            .clip(RoundedCornerShape(Dimens.size4b))
    ) {
        // FillBounds stretches the drawable to the box without keeping its aspect ratio.
        Image(
            modifier = Modifier
                .fillMaxSize(),
            painter = painterResource(id = R.drawable.victoria_skincompat_thumbnail_2),
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )

        // Declared after the Image, so it is drawn on top of it, centred in the thumbnail.
        Icon(
            modifier = Modifier
                .size(Dimens.size20e)
                .align(Alignment.Center),
            painter = painterResource(id = R.drawable.ic_play_video),
            contentDescription = null
        )
    }
}
