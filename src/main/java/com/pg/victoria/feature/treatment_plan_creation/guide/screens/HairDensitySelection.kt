/*
 * Shows a hair-density picker: a body-area header and a density grid in a weighted upper area,
 * with an info message fixed below. The public composable fills in a default option list and
 * delegates to a private layout. That layout keeps no state. The selected density and icon set
 * come from the content object, and taps are only reported through the callback.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.HairDensitySelectionContent
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.ui.common.components.BodyAreaIconAndHeader
import com.pg.victoria.ui.common.components.InfoMessage
import com.pg.victoria.ui.common.components.treatment_plan.hairDensityGrid
import com.pg.victoria.ui.theme.Dimens

/**
 * The defaulted hairDensities parameter comes before gender and the callback. A caller that omits
 * it must pass those later arguments by name.
 */
@Composable
fun HairDensitySelection(
    content: HairDensitySelectionContent,
    hairDensities: List<HairDensity> = HairDensity.valuesWithoutUndefined().toList(),
    gender: AreaSpec?,
    onHairDensitySelected: (HairDensity) -> Unit
) = HairDensityCardContent(
    content = content,
    hairDensities = hairDensities,
    gender = gender,
    onHairDensitySelected = onHairDensitySelected
)

@Composable
private fun HairDensityCardContent(
    content: HairDensitySelectionContent,
    hairDensities: List<HairDensity>,
    gender: AreaSpec?,
    onHairDensitySelected: (HairDensity) -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier.fillMaxSize(),
) {
    // weight(1f) keeps InfoMessage at the bottom. This column has no verticalScroll, so content
    // taller than the remaining height is not scrollable here.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .weight(1f)
    ) {
        // Centred despite the column's Start alignment, because align applies to this child only.
        BodyAreaIconAndHeader(
            gender = gender, modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(Dimens.size4))
        // The highlight follows content.hairDensity. It only moves once the caller handles
        // onHairDensitySelected and recomposes with new content. The icon set also comes from
        // content.
        hairDensityGrid(
            modifier = Modifier.padding(Dimens.size20d),
            selectedHairDensity = content.hairDensity,
            hairDensities = hairDensities,
            hairDensityIconSetType = content.hairDensityIconSetType,
            onHairDensitySelected = onHairDensitySelected)
    }
    // Placed outside the weighted column, so it is always drawn below the grid area.
    InfoMessage(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.hair_density_selection_harriette_text)
    )
}
