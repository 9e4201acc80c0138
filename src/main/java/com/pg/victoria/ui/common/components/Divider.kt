/*
 * Wraps the Material Divider so that callers get the theme's divider colour by default, while the
 * modifier and colour can still be overridden.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pg.victoria.ui.theme.divider

@Composable
fun DividerItem(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.divider
) = Divider(
    modifier = modifier,
    color = color,
)
