/*
 * Marks a skin test as under way: isSkinTestInProgress becomes true and isAllTestsFailed is
 * cleared in the same copy, so the result never shows both flags at once.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestInProgressUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    isAllTestsFailed = false,
                    isSkinTestInProgress = true
                )
            )
        )
    }
}
