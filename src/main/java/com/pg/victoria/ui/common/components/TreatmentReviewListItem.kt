/*
 * Renders one tappable list row: a leading image, a title with an optional subtitle, and a
 * trailing action icon. The whole row is the click target, so onReviewItemClicked fires for a tap
 * anywhere on it. The text block takes all the width left after the trailing icon, which keeps the
 * icon pinned to the end edge. Both graphics pass a null content description, so accessibility
 * services skip them and only the text is announced.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

/**
 * horizontalPadding defaults to Dimens.size40 and the action icon to a right chevron;
 * titleEmphasized only switches bold on the title, never on the subtitle.
 */
@Composable
fun TreatmentReviewListItem(
    horizontalPadding: Dp = Dimens.size40,
    itemImage: Painter,
    itemTitle: String,
    itemSubtitle: String? = null,
    itemActionIcon: Painter = painterResource(R.drawable.ic_chevron_right),
    titleEmphasized: Boolean = true,
    onReviewItemClicked: () -> Unit,
) {
    // clickable comes before padding, so the padded margin around the content also responds to
    // taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onReviewItemClicked() }
            .padding(horizontal = horizontalPadding, vertical = Dimens.size16b),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets this inner row fill only what remains after the icon is measured;
        // fillMaxWidth alone would claim the full width and squeeze the icon out.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = itemImage,
                contentDescription = null,
                modifier = Modifier.size(Dimens.size32b)
            )
            Spacer(modifier = Modifier.width(Dimens.size20d))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = Dimens.size4),
                horizontalAlignment = Alignment.Start,
            ) {
                TextNormal3(itemTitle, Modifier.fillMaxWidth(), isBold = titleEmphasized)
                // With a null subtitle the column holds only the title, so the row shows a single
                // text line.
                if (itemSubtitle != null) {
                    TextNormal3(itemSubtitle, Modifier.fillMaxWidth())
                }
            }
        }
        // Tinting with the theme's onSurface colour makes the icon follow the theme instead of the
        // drawable's own colours.
        Icon(
            painter = itemActionIcon,
            contentDescription = null,
            modifier = Modifier.size(Dimens.size16c),
            tint = MaterialTheme.colors.onSurface
        )
    }
}
