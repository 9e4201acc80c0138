/*
 * Opens a new patch test session by appending a zero entry to the test-skin session list.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * toMutableList copies the list first, so the previous state's list is not changed; for example
 * [3, 5] becomes [3, 5, 0].
 */
object StartTestSkinCompatibilityUpdate : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            testSkinContent =
                state.testSkinContent.copy(
                    patchTestSessions = state.testSkinContent.patchTestSessions.toMutableList().apply { add(0) },
                ),
        )
}
