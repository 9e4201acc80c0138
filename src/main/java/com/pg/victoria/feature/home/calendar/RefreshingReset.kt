/*
 * Copies the State with isRefreshing set to false, leaving all other fields unchanged.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object RefreshingReset : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isRefreshing = false)
    }
}
