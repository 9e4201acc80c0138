/*
 * Unwraps a SheetEvent into its action and passes it, with the caller's coroutine scope and modal
 * sheet state, to processBottomSheetState.
 */
package com.pg.victoria.feature.main

import androidx.compose.material.ModalBottomSheetState
import com.pg.victoria.ui.common.components.bottom_sheet.SheetEvent
import kotlinx.coroutines.CoroutineScope

internal fun launchBottomSheetState(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetUIType: SheetEvent
) {
    processBottomSheetState(coroutineScope, modalBottomSheetState, bottomSheetUIType.action)
}
