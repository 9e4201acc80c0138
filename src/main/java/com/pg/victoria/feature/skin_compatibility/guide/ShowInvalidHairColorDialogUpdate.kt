/*
 * Shows or hides the invalid hair color dialog by setting invalidHairColor on the hair color
 * content.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * Pass true to show and false to hide; the chosen hair color is kept.
 */
class ShowInvalidHairColorDialogUpdate(private val show: Boolean) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            hairColorContent =
                state.hairColorContent.copy(
                    invalidHairColor = show,
                ),
        )
}
