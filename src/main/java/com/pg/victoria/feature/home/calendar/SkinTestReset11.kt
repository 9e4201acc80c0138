package com.pg.victoria.feature.home.calendar

/**
 * Clears canDecreaseSkinTests; SkinTestPhaseUpdate recomputes it from data size.
 */
internal object SkinTestReset11 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestResultContent = state.listContent.skinTestResultContent.copy(
                    canDecreaseSkinTests = false
                )
            )
        )
    }
}
