/*
 * Screen model for the treatment plan phase switch, holding the update reason and body part it was
 * created with as fixed state. Its only handled event, ConfirmEvent, becomes a NavigateBack
 * command, and every other event is passed on to the base class.
 */
package com.pg.victoria.feature.first_treatment.treatment_plan_phase_switch

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.treatment.TreatmentPlanUpdateReason

class TreatmentPlanPhaseSwitchViewModel(
    planUpdateReason: TreatmentPlanUpdateReason?,
    bodyPart: BodyPart?,
) : BaseViewModel<TreatmentPlanPhaseSwitchViewModel.TreatmentPlanPhaseSwitchState, TreatmentPlanPhaseSwitchViewModel.Command>(
    initialState = TreatmentPlanPhaseSwitchState(
        updateReason = planUpdateReason,
        bodyPart = bodyPart,
    )
) {

    /**
     * Both fields may be null, because the constructor takes nullable values and passes them into
     * the initial state unchanged.
     */
    data class TreatmentPlanPhaseSwitchState(
        val updateReason: TreatmentPlanUpdateReason?,
        val bodyPart: BodyPart?
    ) : CoreObserver

    sealed class Command : CoreCallback {
        sealed class Navigation : Command() {
            object NavigateBack : Navigation()
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            TreatmentPlanPhaseSwitchEvent.ConfirmEvent -> {
                sendCommand(Command.Navigation.NavigateBack)
            }
            else -> super.onLocalEvent(event)
        }
    }
}
