/*
 * Lays out one selectable tile per hair color in a ResizableGrid, with each tile's icon and label
 * looked up from that color's resources. The grid keeps no selection of its own: taps go to the
 * callback, and the highlight moves only when the caller passes the new color back in.
 */
package com.pg.victoria.ui.common.components.treatment_plan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pg.victoria.common.extensions.model.getHairColorImageRes
import com.pg.victoria.common.extensions.model.getHairColorStringRes
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.ui.common.components.HairPropertyItem
import com.pg.victoria.ui.common.components.ResizableGrid

@Composable
fun hairColorGrid(
    modifier: Modifier = Modifier,
    selectedHairColor: HairColor?,
    hairColors: List<HairColor>,
    onHairColorSelected: (hairColor: HairColor) -> Unit
) {
    ResizableGrid(
        modifier = modifier,
        gridSize = hairColors.size,
    ) { index ->
        val hairColor = hairColors[index]
        // A null selectedHairColor equals no entry, so no tile is highlighted.
        HairPropertyItem(
            selected = (selectedHairColor == hairColor),
            iconPainter = painterResource(id = hairColor.getHairColorImageRes() ),
            description = stringResource(id = hairColor.getHairColorStringRes()),
            onItemClicked = { onHairColorSelected(hairColor) })
    }
}
