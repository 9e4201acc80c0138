/*
 * A state update that sets screenGuideAvailable to the visibility given at construction and leaves
 * the other fields unchanged.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.feature.main.MainViewModel.ViewState

/**
 * Used by [MainViewModel.loadScreenGuideVisibility].
 */
internal class SetScreenGuideVisibilityUpdate(
    private val visible: Boolean,
) : (ViewState) -> ViewState {
    override fun invoke(state: ViewState): ViewState =
        state.copy(screenGuideAvailable = visible)
}
