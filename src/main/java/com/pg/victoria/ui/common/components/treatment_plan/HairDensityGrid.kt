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

/**
 * Only the icon depends on hairDensityIconSetType. The label text is the same for every icon set.
 */
@Composable
fun HairDensityGrid(
    modifier: Modifier = Modifier,
    selectedHairDensity: HairDensity?,
    hairDensities: List<HairDensity>,
    hairDensityIconSetType: HairDensityIconSetType,
    onHairDensitySelected: (hairDensity: HairDensity) -> Unit
) {
    // Fixed at three columns, independent of how many densities are passed.
    ResizableGrid(
        modifier = modifier,
        itemsCount = hairDensities.size,
        columnsCount = 3
    ) { cell, index ->
        if (index >= hairDensities.size) {
            // Indices past the end of hairDensities get an empty placeholder instead of failing on
            // the list lookup.
            HairEmptyItem(cell)
        } else {
            val hairDensity = hairDensities[index]
            val isSelected =
                (selectedHairDensity == hairDensity)
            HairPropertyItem(
                scope = cell,
                isSelected = isSelected,
                image = painterResource(id = hairDensity.getHairDensityIconRes(hairDensityIconSetType)),
                text = stringResource(id = hairDensity.getHairDensityStringRes()),
                onClick = { onHairDensitySelected(hairDensity) })
        }
    }
}
