/*
 * Holds the debug log text as screen state, filled once at creation from whatever the shared flow
 * has buffered for replay.
 */
package com.pg.victoria.feature.screen_guide.debug_logs

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import kotlinx.coroutines.flow.SharedFlow

class DebugLogsViewModel(
    private val logSharedFlow: SharedFlow<String>
) : BaseViewModel<DebugLogsViewModel.State, CoreCallback>(initialState = State()) {

    private fun updateLog(log: String) {
        updateState { withLog(log) }
    }

    init {
        // This takes a single snapshot of replayCache, joined one entry per line; later emissions
        // are not collected, and an empty cache gives an empty log.
        launchOnIO {
            // Show everything the shared flow has replayed so far
            updateLog(logSharedFlow.replayCache.joinToString("\n"))
        }
    }

    data class State(
        val log: String = ""
    ) : CoreObserver {
        fun withLog(log: String) = State(
            log = log
        )
    }
}
