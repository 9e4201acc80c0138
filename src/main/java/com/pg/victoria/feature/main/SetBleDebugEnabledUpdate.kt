/*
 * A state update that sets bleDebugEnabled to the value given at construction and leaves the other
 * fields unchanged.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.feature.main.MainViewModel.ViewState

/**
 * Used by [MainViewModel.displayDebugBar].
 */
internal class SetBleDebugEnabledUpdate(
    private val enabled: Boolean,
) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(bleDebugEnabled = enabled)
}
