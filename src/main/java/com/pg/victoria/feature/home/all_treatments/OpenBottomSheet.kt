package com.pg.victoria.feature.home.all_treatments

import androidx.compose.material.ModalBottomSheetState

/**
 * Opens the modal bottom sheet.
 *
 * This suspending function shows the modal bottom sheet.
 *
 * @param modalBottomSheetState The state of the modal bottom sheet.
 */
suspend fun openBottomSheet(modalBottomSheetState: ModalBottomSheetState) {
    // show() opens half-expanded when allowed, otherwise fully expanded, suspending until the
    // animation ends.
    modalBottomSheetState.show()
}
