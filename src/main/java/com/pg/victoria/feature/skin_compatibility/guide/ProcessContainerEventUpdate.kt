/*
 * Hides the error dialog by clearing its visible flag, leaving other dialog content and the rest
 * of the state unchanged.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * It holds no data, so a single object instance serves every call.
 */
private object ProcessContainerEventUpdate : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            errorDialogContent =
                state.errorDialogContent.copy(
                    visible = false,
                ),
        )
}
