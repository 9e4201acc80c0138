/*
 * Replaces the screen assets held by the test-skin page content, keeping the rest of the container
 * state intact.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.model.cms.ScreenAssets

/**
 * The nested copy keeps every other field of testSkinContent; only screenTypeContent takes the
 * value given to the constructor.
 */
private class LoadContentVideosTestSkinUpdate(private val screenContent: ScreenAssets) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            testSkinContent =
                state.testSkinContent.copy(
                    screenTypeContent = screenContent,
                ),
        )
}
