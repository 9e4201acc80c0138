/*
 * Guide page state for picking a gender that also serves as GenderSelectionState; its title comes
 * from the GENDER_SELECTION_NC entry.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.victoria.feature.skin_compatibility.guide.content_pages.GenderSelectionState
import com.pg.victoria.model.feature.user_settings.Gender

data class GenderSelectionContentNC(
    override val selectedGender: Gender? = null,
    override val isNonBinaryGenderAllowed: Boolean = true
) : GenderSelectionState, TreatmentPlanContentPage {

    /**
     * Next stays disabled until a gender is chosen, and null means no choice yet.
     */
    override val isNextEnabled get() = selectedGender != null
    override val title get() = TreatmentPlanContentType.GENDER_SELECTION_NC.titleRes
}
