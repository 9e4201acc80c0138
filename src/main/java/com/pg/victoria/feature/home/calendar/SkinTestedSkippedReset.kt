/*
 * Closes the skipped sessions dialog by setting its content to null; every other State field stays
 * unchanged.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State

internal object SkippedSessionsDialogReset : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            skippedSessionsDialogContent = null
        )
    }
}
