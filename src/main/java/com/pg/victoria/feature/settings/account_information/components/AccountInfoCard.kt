/*
 * Draws one tappable settings row: a full-width box whose whole area calls onClick. It holds a
 * leading icon, a bold title, an optional right-aligned subtitle and a trailing chevron. The inner
 * row takes the width left over by weight, so the chevron stays at the far end. The subtitle is
 * cut to one line with an ellipsis when it runs out of room.
 */
package com.pg.victoria.feature.settings.account_information.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.common.components.TextNormal3
import com.pg.victoria.ui.theme.backgroundContentLightNew
import com.pg.victoria.ui.theme.Dimens.size16b
import com.pg.victoria.ui.theme.Dimens.size16c
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size24
import com.pg.victoria.ui.theme.Dimens.size32b
import com.pg.victoria.ui.theme.Dimens.size40

@Composable
fun AccountInfoCard(
    modifier: Modifier = Modifier,
    @DrawableRes leadingIcon: Int,
    title: String,
    subtitle: String?,
    onClick: () -> Unit
) {
    // clickable comes after fillMaxWidth, so the tap target spans the full width and not just the
    // content.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.backgroundContentLightNew)
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {

        Row(
            modifier = Modifier
                .padding(start = size24, end = size40),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this row all the width the chevron leaves, and its fixed 64 dp
            // height sets the height of the whole card.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(64.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.size(size32b),
                    painter = painterResource(id = leadingIcon),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface
                )

                TextNormal3(
                    text = title,
                    modifier = Modifier.padding(start = size20d),
                    isBold = true
                )

                // With a null subtitle neither the spacer nor the text is added, so the title
                // stands alone. An empty string still adds both.
                if (subtitle != null) {
                    Spacer(Modifier.size(size16b))
                    // Inside the Row, fillMaxWidth takes only the space left after the icon, title
                    // and spacer, and TextAlign.End pushes the text toward the chevron.
                    TextNormal3(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

            }

            // Both icons pass a null contentDescription, so accessibility services treat them as
            // decorative and read only the texts.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface,
                modifier = Modifier
                    .height(size16c)
                    .padding(start = size16b)
            )
        }
    }
}
