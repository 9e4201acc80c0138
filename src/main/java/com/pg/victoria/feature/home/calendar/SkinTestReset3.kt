package com.pg.victoria.feature.home.calendar

/**
 * Clears isSkinTestPassed; other skin test result flags and list content are kept.
 */
internal object SkinTestReset3 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestResultContent = state.listContent.skinTestResultContent.copy(
                    isSkinTestPassed = false
                )
            )
        )
    }
}
