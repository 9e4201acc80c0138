/*
 * Copies the State with isLoading set to false and every other field unchanged.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object LoadingReset : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isLoading = false)
    }
}
