/*
 * Wraps the Material Switch so toggles share one look. Every argument passes through unchanged,
 * and only the checked thumb colour is replaced with the theme's switchThumb colour.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.pg.victoria.ui.theme.switchThumb

/**
 * When no interactionSource is given, one is remembered at this call site, so its press and focus
 * state lasts across recompositions.
 */
@Composable
fun Switcher(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // All other colours come from SwitchDefaults, so the unchecked and disabled states keep their
    // default look.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.switchThumb,
        )
    )
}
