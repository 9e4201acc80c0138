/*
 * Draws a full-width banner row with an optional leading icon, a message, and a trailing chevron
 * that appears only when the row is clickable. One clickable flag both enables the click handler
 * and shows the chevron, so the visual cue matches whether taps do anything. onClick must still be
 * passed when clickable is false.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.material.Text
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.ui.theme.Dimens

/**
 * Status message
 */

@Composable
fun StatusMessage(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int? = null,
    bgColor: Color = MaterialTheme.colors.secondary,
    clickable: Boolean = true,
    onClick: () -> Unit
) {
    // Background and clickable come before padding in the chain, so the colored, tappable area
    // includes the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(bgColor)
            .clickable(
                enabled = clickable,
                onClick = onClick
            )
            .padding(vertical = Dimens.size14)
            .padding(
                start = Dimens.size20d,
                end = Dimens.size16b
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null icon the leading slot is omitted, and the text starts after the row's start
        // padding plus its own.
        if (icon != null) {
            Icon(
                modifier = Modifier
                    .size(Dimens.size24f),
                painter = painterResource(id = icon),
                tint = MaterialTheme.colors.onBackground,
                contentDescription = null
            )
        }
        // weight(1f) gives the text all width left over by the icons, so long messages wrap and
        // the chevron stays at the end.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Dimens.size8b),
            text = text,
            color = MaterialTheme.colors.onBackground
        )
        if (clickable) {
            Icon(
                modifier = Modifier
                    .size(Dimens.size16c),
                painter = painterResource(id = R.drawable.ic_chevron_right),
                tint = MaterialTheme.colors.onBackground,
                contentDescription = null
            )
        }
    }
}
