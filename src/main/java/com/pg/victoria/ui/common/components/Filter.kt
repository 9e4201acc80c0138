/*
 * Draws a pill-shaped, half-transparent filter button that calls onClick when tapped. It shows a
 * filter icon and, when itemsCount is positive, a badge with that count.
 */
package com.pg.victoria.ui.common.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.sydalio.android.c
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.accent
import com.pg.victoria.ui.theme.onAccent

@Composable
fun ActionFilter(itemsCount: Int, onClick: () -> Unit) {
    // The modifier order matters. sizeIn comes first, so the control is at least size32e in each
    // dimension. RoundedCornerShape(50) means 50 percent corners, which makes the ends fully
    // round. The clip comes before background and clickable, so the fill and the press feedback
    // stay inside the pill. Padding comes last, so the tap area includes it.
    Row(
        modifier = Modifier
            .sizeIn(minWidth = Dimens.size32e, minHeight = Dimens.size32e)
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colors.surface.copy(alpha = 0.5f))
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.size8b, vertical = Dimens.size4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = c.a(R.string.all_treatments_bottom_sheet_filter_title),
            modifier = Modifier.size(Dimens.size16c)
        )
        // A count of zero or less shows the icon alone. For itemsCount = 3, a spacer and a badge
        // reading "3" follow the icon, which widens the button.
        if (itemsCount > 0) {
            Spacer(modifier = Modifier.width(Dimens.size4))
            Badge(
                height = Dimens.size20e,
                text = "$itemsCount",
                backgroundColor = MaterialTheme.colors.accent,
                textColor = MaterialTheme.colors.onAccent,
                textStyle = TypographyStyles.badgeText(false),
            )
        }
    }
}
