/*
 * Lists the inputs for creating a testing plan as one sealed hierarchy, so a handler can match
 * them exhaustively in a when expression. Each subclass carries only the picked value: a body
 * part, length, density, toggle state, treatment status, date or index. LengthSelected and
 * IndexSelected accept null, and Reset carries nothing.
 */
package com.pg.victoria.feature.screen_guide.testing_plan_creation

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import java.time.LocalDate

sealed class TestingPlanCreationAction : CoreBase {
    class BodyPartSelected(val bodyPart: BodyPart) : TestingPlanCreationAction()
    class LengthSelected(val length: Int?) : TestingPlanCreationAction()
    class HairDensitySelected(val hairDensity: HairDensity) : TestingPlanCreationAction()
    class ToggleChanged(val enabled: Boolean) : TestingPlanCreationAction()
    object Reset : TestingPlanCreationAction()

    class TreatmentStatusSelected(val treatmentStatus: TreatmentPlanStatus) : TestingPlanCreationAction()
    class DateSelected(val date: LocalDate) : TestingPlanCreationAction()
    class IndexSelected(val index: Int?) : TestingPlanCreationAction()

}
