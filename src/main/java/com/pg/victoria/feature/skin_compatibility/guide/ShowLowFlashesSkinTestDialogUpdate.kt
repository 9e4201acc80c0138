/*
 * Shows or hides the low flash dialog of the test-skin page through isLowFlashDialogVisible.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * One class covers both directions: true shows the dialog, false hides it; other test-skin fields
 * stay as they were.
 */
class ShowLowFlashesSkinTestDialogUpdate(private val show: Boolean) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            testSkinContent =
                state.testSkinContent.copy(
                    isLowFlashDialogVisible = show,
                ),
        )
}
