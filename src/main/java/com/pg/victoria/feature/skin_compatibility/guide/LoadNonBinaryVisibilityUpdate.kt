/*
 * Records whether the gender selection page may offer a non-binary option, as a transform applied
 * to the container state.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * The flag is fixed at construction, so a new instance is needed for each value; the selected
 * gender is not touched.
 */
private class LoadNonBinaryVisibilityUpdate(private val isNonBinaryGenderAllowed: Boolean) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            genderSelectionContent =
                state.genderSelectionContent.copy(
                    isNonBinaryGenderAllowed = this.isNonBinaryGenderAllowed,
                ),
        )
}
