/*
 * Save handler for hair color: it passes the color held in state to the selection callback, then
 * calls onSaveClicked.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.runtime.MutableState
import com.pg.victoria.model.feature.user_settings.HairColor

private class SaveHairColorAction(
    private val onHairColorSelected: (HairColor) -> Unit,
    private val onSaveClicked: () -> Unit,
    private val hairColorState: MutableState<HairColor>,
) : () -> Unit {
    override fun invoke() {
        // The selection callback always runs before onSaveClicked.
        onHairColorSelected(hairColorState.value)
        onSaveClicked()
    }
}
