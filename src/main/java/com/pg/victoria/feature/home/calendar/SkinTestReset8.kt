/*
 * Clears isSkinTestInProgress in the skin test section, undoing the flag that
 * SkinTestInProgressUpdate sets; all other fields keep their values.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestReset8 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    isSkinTestInProgress = false
                )
            )
        )
    }
}
