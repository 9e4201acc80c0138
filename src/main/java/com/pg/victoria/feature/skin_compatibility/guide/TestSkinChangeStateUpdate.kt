/*
 * Replaces only the skin-test progress with the value given at construction, and returns a copy of
 * the state so the caller can apply it as one state step.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent

class TestSkinChangeStateUpdate(
    private val newState: TestSkinContent.ContentProgress
) : (ContainerState) -> ContainerState {

    override fun invoke(containerState: ContainerState): ContainerState {
        return containerState.copy(
            testSkinContent = containerState.testSkinContent.copy(
                progress = newState
            )
        )
    }
}
