package com.pg.victoria.feature.home.all_treatments

import androidx.compose.material.ModalBottomSheetState

/**
 * Closes the modal bottom sheet.
 *
 * This suspending function hides the modal bottom sheet.
 *
 * @param modalBottomSheetState The state of the modal bottom sheet.
 */
suspend fun closeBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    // hide() suspends until the sheet animation ends, and throws if the coroutine is cancelled.
    modalBottomSheetState.hide()
}
