/*
 * Handles a hair color pick by reporting it to the supplied callback and then closing the modal
 * bottom sheet through hideBottomSheet.
 */
package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.material.ModalBottomSheetState
import com.pg.victoria.model.feature.user_settings.HairColor
import kotlinx.coroutines.CoroutineScope

private class HairColorSelectedHandler(
    private val onHairColorSelected: (HairColor) -> Unit,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
) : Function1<HairColor, Unit> {
    override operator fun invoke(p1: HairColor) {
        onHairColorSelected(p1)
        // Runs only after the callback returns, using the scope and sheet state given at
        // construction.
        hideBottomSheet(scope, modalBottomSheetState)
    }
}
