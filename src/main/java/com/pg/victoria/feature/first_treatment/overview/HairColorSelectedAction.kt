/*
 * Selection callback that stores each picked hair color in shared state, which SaveHairColorAction
 * later reads when saving.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.HairColor

private class HairColorSelectedAction(
    private val hairColorState: MutableState<HairColor>,
) : (HairColor) -> Unit {
    override fun invoke(hairColor: HairColor) {
        hairColorState.value = hairColor
    }
}
