/*
 * Guide page holding the chosen hair color and an invalidHairColor flag; Next turns on once any
 * color is set, whatever that flag holds.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.victoria.model.feature.user_settings.HairColor

data class HairColorSelectionContent(
    val hairColor: HairColor? = null,
    val invalidHairColor: Boolean = false
) : TreatmentPlanContentPage {

    override val isNextEnabled get() = hairColor != null
    override val title get() = TreatmentPlanContentType.HAIR_COLOR_SELECTION.titleRes
}
