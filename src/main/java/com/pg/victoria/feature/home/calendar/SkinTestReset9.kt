/*
 * Clears isRednessWithRepeat in the skin test section, the same change SkinTestReset10 makes; all
 * other fields keep their values.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestReset9 : (State) -> State {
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
