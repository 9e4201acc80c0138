/*
 * A reusable state update that hides the RASP dialog and leaves wasRaspDialogShown and every other
 * field unchanged.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.feature.main.MainViewModel.ViewState

/**
 * Used by [MainViewModel.onLocalEvent].
 */
internal object HideRaspDialogUpdate : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(raspContent = state.raspContent.copy(raspDialogVisible = false))
}
