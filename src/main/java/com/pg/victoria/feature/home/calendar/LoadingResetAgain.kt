/*
 * Behaves like LoadingReset: it copies the State with isLoading set to false and all else
 * unchanged.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object LoadingResetAgain : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isLoading = false)
    }
}
