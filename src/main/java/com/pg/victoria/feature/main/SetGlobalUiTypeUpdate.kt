/*
 * A state update that stores the given CoreListener as the view state's globalUiType and leaves
 * the other fields unchanged.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.CoreListener
import com.pg.victoria.feature.main.MainViewModel.ViewState

/**
 * Used by [MainViewModel.collectUiType].
 */
internal class SetGlobalUiTypeUpdate(
    private val listener: CoreListener,
) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(globalUiType = listener)
}
