package com.pg.victoria.navigation

import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The phase switch view model's parameters, in the order reason then body part; either may be null.
 */
class TreatmentPlanPhaseSwitchParameters(
    private val treatmentPlanUpdateReason: TreatmentPlanUpdateReason?,
    private val bodyPart: BodyPart?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(treatmentPlanUpdateReason, bodyPart)
}
