/*
 * Draws a clickable circular button that shows the ic_union icon. IconButton handles the click,
 * and a Box clipped to a circle and filled with backgroundColor sets the visible size. The icon is
 * centred inside it with its own size and tint. The default colours come from MaterialTheme.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pg.grooming.braun.ipl.R

@Composable
fun ActionButton(
    size: Dp = 52.dp,
    backgroundColor: Color = MaterialTheme.colors.primary,
    iconSize: Dp = 30.dp,
    tint: Color = MaterialTheme.colors.surface,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    IconButton(onClick) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(backgroundColor)
                .size(size),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_union),
                contentDescription = contentDescription,
                tint = tint,
                modifier = Modifier.size(iconSize)
            )
        }
    }
}
