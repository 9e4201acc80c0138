/*
 * Stores the view type picked on the test area page, leaving the selected body area as it was.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * Takes the same BodyAreaAction type as the body-area update but casts to SelectViewTypeAction, so
 * each of the two updates must get its matching subtype.
 */
private class ProcessTestAreaViewTypeUpdate(private val event: ScreenAction.BodyAreaAction) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            testAreaSelectionContent =
                state.testAreaSelectionContent.copy(
                    viewType = (event as ScreenAction.BodyAreaAction.SelectViewTypeAction).viewType,
                ),
        )
}
