/*
 * Stores the gender picked by the user and clears any chosen test area, so a test area chosen
 * earlier does not carry over to the new gender.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * invoke casts the event to SelectGenderAction, so only that subtype may be passed; any other
 * GenderAction makes the cast throw.
 */
private class ProcessGenderSelectionEventUpdate(private val event: ScreenAction.GenderAction) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            genderSelectionContent =
                state.genderSelectionContent.copy(
                    selectedGender = (event as ScreenAction.GenderAction.SelectGenderAction).gender,
                ),
            testAreaSelectionContent =
                state.testAreaSelectionContent.copy(
                    selectedTestArea = null,
                ),
        )
}
