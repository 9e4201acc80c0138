/*
 * Wraps the shared PlayIcon in a sized IconButton that calls onPlayVideoClicked when tapped, for
 * use in a top bar.
 */
package com.pg.victoria.ui.common.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pg.victoria.ui.theme.Dimens

@Composable
fun PlayTopBarIcon(
    modifier: Modifier = Modifier,
    onPlayVideoClicked: () -> Unit
) {
    IconButton(
        modifier = modifier.size(Dimens.size32b),
        onClick = onPlayVideoClicked
    ) {
        com.pg.victoria.ui.common.icons.PlayIcon()
    }
}
