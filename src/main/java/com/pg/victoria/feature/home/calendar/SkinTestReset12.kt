/*
 * Clears isContactSupportRequired in the skin test section; the nested copies keep list content
 * and all other State fields as they were.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkinTestReset12 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    isContactSupportRequired = false
                )
            )
        )
    }
}
