/*
 * Builds a full-width vertical menu of three review rows for hair density, hair color and
 * treatment goal, each drawn by TreatmentPlanReviewListItem from a model value mapped to an image
 * and a title resource. The public composable only stacks the rows and forwards each click
 * callback unchanged, while the private row composables do the resource lookups. Hair density is
 * the one row whose content depends on extra state: its value may be null and an update flag
 * changes how it is shown.
 */
package com.pg.victoria.feature.first_treatment.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.getHairColorImageRes
import com.pg.victoria.common.extensions.model.getHairColorStringResWithSuffix
import com.pg.victoria.common.extensions.model.getHairDensityIconRes
import com.pg.victoria.common.extensions.model.getHairDensityStringResWithSuffix
import com.pg.victoria.common.extensions.model.getImageRes
import com.pg.victoria.common.extensions.model.getTitleRes
import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.ui.common.components.TreatmentPlanReviewListItem

@Composable
fun TreatmentSettingsMenu(
    modifier: Modifier = Modifier,
    hairDensityIcoSetType: HairDensityIconSetType,
    hairDensity: HairDensity?,
    hairColor: HairColor,
    treatmentGoal: TreatmentGoal,
    hairDensityUpdateRequired: Boolean,
    onHairColorReviewClicked: () -> Unit,
    onHairDensityReviewClicked: () -> Unit,
    onTreatmentGoalReviewClicked: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // Rows appear in the order they are called here: density first, then color, then goal.
        HairDensityItem(
            hairDensityIcoSetType = hairDensityIcoSetType,
            hairDensity = hairDensity,
            hairDensityUpdateRequired = hairDensityUpdateRequired,
            onItemClicked = onHairDensityReviewClicked
        )
        HairColorItem(
            hairColor = hairColor,
            onItemClicked = onHairColorReviewClicked
        )
        TreatmentGoalItem(
            treatmentGoal = treatmentGoal,
            onItemClicked = onTreatmentGoalReviewClicked
        )
    }
}

@Composable
private fun HairDensityItem(
    hairDensityIcoSetType: HairDensityIconSetType,
    hairDensity: HairDensity?,
    hairDensityUpdateRequired: Boolean,
    onItemClicked: () -> Unit
) {
    // A null density falls back to NO_HAIR only for the icon, so an image resource is always
    // resolved, while the title gets no such fallback.
    TreatmentPlanReviewListItem(
        itemImage = painterResource(
            id = (hairDensity ?: HairDensity.NO_HAIR).getHairDensityIconRes(hairDensityIcoSetType)
        ),
        itemTitle = when (hairDensityUpdateRequired) {
            // When an update is required, the row shows the generic density label instead of the
            // current value; otherwise a null density gives an empty title through orEmpty.
            true -> stringResource(id = R.string.common_hair_density)
            else -> hairDensity?.getHairDensityStringResWithSuffix()
                ?.let { stringResource(id = it) }
                ?.capitalizeFirstChar()
                .orEmpty()
        },
        itemActionIcon = painterResource(
            id = when (hairDensityUpdateRequired) {
                // The edit icon pairs with the generic label to mark a row needing input, and the
                // chevron marks a row that already holds a value.
                true -> R.drawable.ic_edit
                else -> R.drawable.ic_chevron_right
            }
        ),
        onReviewItemClicked = onItemClicked
    )
}

@Composable
private fun HairColorItem(
    hairColor: HairColor,
    onItemClicked: () -> Unit
) {
    // No action icon is passed here, and the suffixed color string is capitalized to match the
    // density row's title.
    TreatmentPlanReviewListItem(
        itemImage = painterResource(
            id = hairColor.getHairColorImageRes()
        ),
        itemTitle = stringResource(id = hairColor.getHairColorStringResWithSuffix())
            .capitalizeFirstChar(),
        onReviewItemClicked = onItemClicked
    )
}

@Composable
private fun TreatmentGoalItem(
    treatmentGoal: TreatmentGoal,
    onItemClicked: () -> Unit
) {
    // Unlike the other two rows, the goal title is used as resolved, with no capitalization.
    TreatmentPlanReviewListItem(
        itemImage = painterResource(treatmentGoal.getImageRes()),
        itemTitle = stringResource(treatmentGoal.getTitleRes()),
        onReviewItemClicked = onItemClicked
    )
}
