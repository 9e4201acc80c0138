package com.pg.victoria.feature.home.calendar

/**
 * Clears isSkinTestInProgress only; isAllTestsFailed and the other flags are kept.
 */
internal object SkinTestReset8 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestResultContent = state.listContent.skinTestResultContent.copy(
                    isSkinTestInProgress = false
                )
            )
        )
    }
}
