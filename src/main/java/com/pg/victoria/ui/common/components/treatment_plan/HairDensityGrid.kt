/*
 * Shows hair densities as selectable tiles in a three-column grid, with icons taken from the given
 * icon set type. It holds no selection itself: it highlights the density equal to
 * selectedHairDensity and reports taps through onHairDensitySelected, leaving the caller to store
 * the choice.
 */
package com.pg.victoria.ui.common.components.treatment_plan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pg.victoria.common.extensions.model.getHairDensityIconRes
import com.pg.victoria.common.extensions.model.getHairDensityStringRes
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.ui.common.components.HairEmptyItem
import com.pg.victoria.ui.common.components.HairPropertyItem
import com.pg.victoria.ui.common.components.ResizableGrid

@Composable
fun hairDensityGrid(
    modifier: Modifier = Modifier,
    selectedHairDensity: HairDensity?,
    hairDensities: List<HairDensity>,
    hairDensityIconSetType: HairDensityIconSetType,
    onHairDensitySelected: (hairDensity: HairDensity) -> Unit
) {
    ResizableGrid(
        modifier = modifier,
        gridSize = hairDensities.size,
        columns = 3
    ) { index ->
        if (index >= hairDensities.size) {
            // Any index at or past the list length becomes a blank filler cell instead of reading
            // past the end of hairDensities; with four densities, indices 4 and 5 would be filler.
            HairEmptyItem()
        } else {
            val hairDensity = hairDensities[index]
            val isSelected =
                (selectedHairDensity == hairDensity)
            // The icon depends on both the density and hairDensityIconSetType, so the same density
            // can show different artwork.
            HairPropertyItem(
                selected = isSelected,
                iconPainter = painterResource(id = hairDensity.getHairDensityIconRes(hairDensityIconSetType)),
                description = stringResource(id = hairDensity.getHairDensityStringRes()),
                onItemClicked = { onHairDensitySelected(hairDensity) })
        }
    }
}
