/*
 * Guide page holding the chosen hair density and which icon set to show, starting with set A; Next
 * turns on only when a density is chosen, whatever the icon set.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.victoria.model.feature.treatment.HairDensityIconSetType
import com.pg.victoria.model.feature.user_settings.HairDensity

data class HairDensitySelectionContent(
    val hairDensity: HairDensity? = null,
    val hairDensityIconSetType: HairDensityIconSetType = HairDensityIconSetType.A
) : TreatmentPlanContentPage {

    override val isNextEnabled get() = hairDensity != null
    override val title get() = TreatmentPlanContentType.HAIR_DENSITY_SELECTION.titleRes
}
