package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerViewState

object TestSkinActionSkipUpdate : (ContainerViewState) -> ContainerViewState {
    /**
     * Only sets skippedTest and copies every other field, so repeated calls change nothing more.
     */
    override fun invoke(containerState: ContainerViewState): ContainerViewState {
        return containerState.copy(
            testSkinContent = containerState.testSkinContent.copy(
                skippedTest = true
            )
        )
    }
}
