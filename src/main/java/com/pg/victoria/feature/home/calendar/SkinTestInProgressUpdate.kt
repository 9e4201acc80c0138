package com.pg.victoria.feature.home.calendar

/**
 * Sets in-progress and clears isAllTestsFailed together, so this update never leaves both true.
 */
internal object SkinTestInProgressUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestResultContent = state.listContent.skinTestResultContent.copy(
                    isAllTestsFailed = false,
                    isSkinTestInProgress = true
                )
            )
        )
    }
}
