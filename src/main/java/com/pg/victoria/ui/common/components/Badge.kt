/*
 * Draws a short text label centred in a coloured box with rounded ends, at a height the caller
 * fixes. Colours and text style default to theme values. The box is never narrower than it is
 * tall.
 */
package com.pg.victoria.ui.common.components

import com.pg.victoria.ui.theme.TypographyStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pg.victoria.ui.theme.Dimens
import com.pg.victoria.ui.theme.badge
import com.pg.victoria.ui.theme.onBadge

@Composable
fun Badge(
    height: Dp = Dimens.size16c,
    text: String,
    backgroundColor: Color = MaterialTheme.colors.badge,
    textColor: Color = MaterialTheme.colors.onBadge,
    textStyle: TextStyle = TypographyStyles.badgeText(true),
    textAlign: TextAlign = TextAlign.Center,
) {
    // Order matters: clip comes before background so the fill takes the rounded shape, and padding
    // comes after so it stays inside the fill. For example, "7" gives a circle one height wide,
    // while "120" gets 2dp of padding on each side and stretches into a pill.
    val boxModifier = Modifier
        .height(height)
        .defaultMinSize(
            minWidth = height
        )
        .clip(RoundedCornerShape(50))
        .background(
            backgroundColor
        )
        .padding(horizontal = if (text.length > 2) 2.dp else 0.dp)

    Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
        Text(text, Modifier.wrapContentSize(), color = textColor, textAlign = textAlign, style = textStyle)
    }
}
