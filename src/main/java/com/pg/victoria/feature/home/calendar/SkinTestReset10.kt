/*
 * Clears isRednessWithRepeat in the skin test section, the same change SkinTestReset9 makes. The
 * nested copies keep list content and every other State field as they were.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestReset10 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    isRednessWithRepeat = false
                )
            )
        )
    }
}
