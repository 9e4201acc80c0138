/*
 * Clears isSkinTestPassed in the skin test section; the nested copies keep list content and all
 * other State fields as they were.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestReset3 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    isSkinTestPassed = false
                )
            )
        )
    }
}
