/*
 * Builds a State update that sets the invalidHairColor flag of the hair-color selection content to
 * the value given at construction.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State

internal class ShowInvalidHairColorDialogUpdate(private val show: Boolean) : (State) -> State {

    override fun invoke(updateState: State): State {
        // Passing false clears the flag, so the same class can both raise and reset it.
        return updateState.copy(
            hairColorSelectionContent = updateState.hairColorSelectionContent.copy(
                invalidHairColor = show
            )
        )
    }

}
