/*
 * Renders a navigation item's caption in the theme's onSurface color and makes it bold when the
 * item is selected, so selection changes the weight and not the color.
 */
package com.pg.victoria.feature.main

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.pg.victoria.ui.common.components.TextCaption1

@Composable
internal fun renderLabel(itemLabel: String, isSelected: Boolean) {
    TextCaption1(
        text = itemLabel,
        color = MaterialTheme.colors.onSurface,
        isBold = isSelected
    )
}
