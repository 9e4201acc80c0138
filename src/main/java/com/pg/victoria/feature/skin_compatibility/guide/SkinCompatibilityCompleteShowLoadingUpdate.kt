/*
 * Turns on the container-wide isLoading flag; SkinCompatibilityCompleteHideLoadingUpdate sets it
 * back to false.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

private object SkinCompatibilityCompleteShowLoadingUpdate : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(isLoading = true)
}
