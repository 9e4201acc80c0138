/*
 * Stores the hair color the user picked in the hair color page content.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.model.feature.user_settings.HairColor

/**
 * Only hairColor is set; the invalidHairColor flag is left as it was, so picking a color does not
 * by itself clear that dialog.
 */
private class SelectHairColorUpdate(private val hairColor: HairColor) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            hairColorContent =
                state.hairColorContent.copy(
                    hairColor = hairColor,
                ),
        )
}
