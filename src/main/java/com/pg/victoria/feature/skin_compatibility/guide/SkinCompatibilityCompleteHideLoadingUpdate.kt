/*
 * Turns off the container-wide isLoading flag; no page content is touched.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

private object SkinCompatibilityCompleteHideLoadingUpdate : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState = state.copy(isLoading = false)
}
