/*
 * Shows a drawable resource as a tinted icon, centred in a square box with an optional background
 * colour. The icon's size is derived from the box size, so callers scale both together through
 * boxSize.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun IconInBox(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    boxSize: Dp = 56.dp,
    iconRes: Int,
    iconTint: Color = MaterialTheme.colors.secondary,
    iconSizeMultiplier: Double = 0.8,
) {
    Box(
        modifier = modifier
            .size(boxSize)
            .background(color = backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // The icon has no content description, so it is skipped by accessibility services unless
        // the caller adds semantics.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size((boxSize.value * iconSizeMultiplier).dp),
            tint = iconTint,
        )
    }
}
