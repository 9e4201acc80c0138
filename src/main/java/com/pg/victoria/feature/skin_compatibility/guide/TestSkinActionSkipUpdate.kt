/*
 * Marks the skin test as skipped by returning a copy of the state whose testSkinContent has
 * skippedTest set to true; applying it a second time changes nothing.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

object TestSkinActionSkipUpdate : (ContainerState) -> ContainerState {
    override fun invoke(containerState: ContainerState): ContainerState {
        return containerState.copy(
            testSkinContent = containerState.testSkinContent.copy(
                skippedTest = true
            )
        )
    }
}
