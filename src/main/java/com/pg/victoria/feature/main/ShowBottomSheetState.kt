/*
 * Suspending wrapper around show on a modal sheet state, so callers need a coroutine.
 */
package com.pg.victoria.feature.main

import androidx.compose.material.ModalBottomSheetState

internal suspend fun showBottomSheetState(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.show()
}
