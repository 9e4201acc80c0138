/*
 * Sets which page of the container is selected.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * The index is stored as is, with no range check against the page count, so callers must pass a
 * valid page index.
 */
class MoveToPageUpdate(private val index: Int) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            containerContent =
                state.containerContent.copy(
                    selectedPage = index,
                ),
        )
}
