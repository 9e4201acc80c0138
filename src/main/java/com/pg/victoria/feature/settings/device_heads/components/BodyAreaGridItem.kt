/*
 * Two cells for a row in a body-area grid: an empty placeholder, and a cell that shows an icon
 * above a caption. Both take weight 1f and fill the row's height, so cells in one Row share its
 * width equally. A row with fewer items can be padded with empty cells so its slots line up with
 * full rows.
 */
package com.pg.victoria.feature.settings.device_heads.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.pg.victoria.ui.common.components.TextCaption1
import com.pg.victoria.ui.theme.Dimens

@Composable
fun RowScope.BodyAreaEmptyGridItem() {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f),
        contentAlignment = Alignment.Center,
        content = {}
    )
}

@Composable
fun RowScope.BodyAreaGridItem(
    iconPainter: Painter,
    description: String
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon passes a null content description. The caption below is the item's only visible
        // label.
        Image(
            modifier = Modifier
                .size(52.dp)
                .align(Alignment.CenterHorizontally),
            painter = iconPainter,
            contentDescription = null,
        )
        // The top padding spaces the caption away from the fixed 52 dp icon.
        TextCaption1(
            modifier = Modifier.padding(top = Dimens.size8b),
            text = description,
        )
    }
}
