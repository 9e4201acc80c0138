/*
 * Builds a State update that writes the hair color given at construction into the hair-color
 * selection content and keeps the rest of the State.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.State
import com.pg.victoria.model.feature.user_settings.HairColor

internal class SelectHairColorUpdate(private val hairColor: HairColor?) : (State) -> State {

    /**
     * A null hairColor is written as it is, so it clears any earlier selection.
     */
    override fun invoke(updateState: State): State =
        updateState.copy(
            hairColorSelectionContent = updateState.hairColorSelectionContent.copy(
                hairColor = this.hairColor
            )
        )

}
