/*
 * Puts the user's name into the completion page content of the container state.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * Only userName changes, and the string is stored as given with no check, including when it is
 * empty.
 */
private class LoadUsersNameUpdate(private val userName: String) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            skinCompleteContent = state.skinCompleteContent.copy(userName = userName),
        )
}
