/*
 * Clears canDecreaseSkinTests in the skin test section, rebuilding list content and State as
 * copies so that every other flag keeps its value.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestReset11 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    canDecreaseSkinTests = false
                )
            )
        )
    }
}
