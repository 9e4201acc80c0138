/*
 * Guide page state for choosing a treatment area, together with the user's gender, a view mode and
 * the body parts that already have treatments. The selected body part is read from the chosen
 * AreaSpec, so it is null whenever no area is picked.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide.content_pages

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.AreaSpec
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender

data class TreatmentAreaSelectionContent(
    val selectedTreatmentArea: AreaSpec? = null,
    val viewType: TreatmentAreaViewType = TreatmentAreaViewType.DefaultViewType,
    val userGender: Gender? = null,
    val existingTreatmentsBodyPartList: List<BodyPart> = emptyList()
) : TreatmentPlanContentPage {

    val selectedBodyPart: BodyPart? get() = selectedTreatmentArea?.bodyPart

    override val isNextEnabled get() = selectedTreatmentArea != null
    override val title get() = TreatmentPlanContentType.TREATMENT_AREA_SELECTION.titleRes
    override val actionTextRes get() = R.string.action_next

    /**
     * Closed set of two display modes; DefaultViewType applies unless a caller passes the other
     * one.
     */
    sealed class TreatmentAreaViewType {
        object DefaultViewType : TreatmentAreaViewType()
        object BodyPartViewType : TreatmentAreaViewType()
    }
}
