/*
 * Draws one tappable review row with a leading image, a title with an optional accent-coloured
 * subtitle, and a trailing action icon tinted with the primary colour. Tapping anywhere in the
 * row, padding included, fires onReviewItemClicked. The image and icon have no content
 * description, so accessibility services read only the text.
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
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.Dimens.size16b
import com.pg.victoria.ui.theme.Dimens.size16c
import com.pg.victoria.ui.theme.Dimens.size20d
import com.pg.victoria.ui.theme.Dimens.size32b
import com.pg.victoria.ui.theme.Dimens.size4
import com.pg.victoria.ui.theme.Dimens.size40

@Composable
fun TreatmentPlanReviewListItem(horizontalPadding: Dp = size40, itemImage: Painter, itemTitle: String, itemSubtitle: String? = null,
                                itemActionIcon: Painter = painterResource(id = R.drawable.ic_chevron_right), titleEmphasized: Boolean = true, onReviewItemClicked: () -> Unit) {

    // Because clickable comes before padding, the touch area covers the whole padded row and not
    // just its content.
    Row(modifier = Modifier.fillMaxWidth()
        .clickable { onReviewItemClicked() }
        .padding(horizontal = horizontalPadding, vertical = size16b),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text block whatever width the trailing icon leaves, so long titles
        // wrap instead of pushing the icon off the row.
        Row(modifier = Modifier.fillMaxWidth()
            .weight(1f),
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = itemImage, contentDescription = null, modifier = Modifier.size(size32b))

            Spacer(modifier = Modifier.width(size20d))
            Column(modifier = Modifier.fillMaxWidth()
                .padding(end = size4)) {
                TextNormal3(itemTitle, modifier = Modifier.fillMaxWidth(), isBold = titleEmphasized)
                // A null subtitle omits the second line entirely; when shown, it uses the same
                // bold setting as the title.
                itemSubtitle?.let {
                    TextNormal3(text = itemSubtitle, modifier = Modifier.fillMaxWidth(),
                        isBold = titleEmphasized, color = MaterialTheme.colors.accent)
                }
            }
        }
        // The icon defaults to a right chevron. Any Painter passed in gets the same primary tint,
        // which replaces its own colours.
        Icon(painter = itemActionIcon, contentDescription = null, modifier = Modifier.size(size16c), tint = MaterialTheme.colors.primary)
    }
}
