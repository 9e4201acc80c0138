/*
 * Stores the body area the user selected on the test area page.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * invoke casts the event to SelectBodyAreaAction, so only that subtype may be passed; a different
 * BodyAreaAction makes the cast throw when invoked, not at construction.
 */
private class ProcessTestAreaBodyAreaUpdate(private val event: ScreenAction.BodyAreaAction) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            testAreaSelectionContent =
                state.testAreaSelectionContent.copy(
                    selectedTestArea = (event as ScreenAction.BodyAreaAction.SelectBodyAreaAction).genderBodyArea,
                ),
        )
}
