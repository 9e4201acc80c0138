/*
 * Click callback that opens the bottom sheet without suspending the caller, by launching
 * ShowSheetCoroutine in the sheet scope.
 */
package com.pg.victoria.feature.first_treatment.overview

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ShowSheetLauncher(
    private val sheetScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        sheetScope.launch(block = ShowSheetCoroutine(sheetState))
    }
}
