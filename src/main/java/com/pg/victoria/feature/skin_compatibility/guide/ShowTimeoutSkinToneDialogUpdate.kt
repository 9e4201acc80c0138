/*
 * Sets the timeout flag of the find-skin-tone page, separate from the test-skin timeout flag.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * true sets and false clears the flag; the skin tone found earlier and the progress are left
 * unchanged.
 */
class ShowTimeoutSkinToneDialogUpdate(private val show: Boolean) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            findSkinToneContent =
                state.findSkinToneContent.copy(
                    timeout = show,
                ),
        )
}
