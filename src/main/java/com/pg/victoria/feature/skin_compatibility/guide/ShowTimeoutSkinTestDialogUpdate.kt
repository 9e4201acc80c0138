/*
 * Sets the timeout flag of the test-skin page, which backs its timeout dialog.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * true marks a timeout and false clears it; the test-skin sessions are not reset here.
 */
class ShowTimeoutSkinTestDialogUpdate(private val show: Boolean) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            testSkinContent =
                state.testSkinContent.copy(
                    timeout = show,
                ),
        )
}
