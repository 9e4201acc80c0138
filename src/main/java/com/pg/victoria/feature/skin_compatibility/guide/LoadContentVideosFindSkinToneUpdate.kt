/*
 * Swaps in new screen assets for the find-skin-tone page, leaving every other part of the
 * container state as it was.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.model.cms.ScreenAssets

/**
 * Each invoke builds a new state from two copy calls, so the state passed in is not modified.
 */
private class LoadContentVideosFindSkinToneUpdate(private val screenContent: ScreenAssets) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            findSkinToneContent =
                state.findSkinToneContent.copy(
                    screenTypeContent = screenContent,
                ),
        )
}
