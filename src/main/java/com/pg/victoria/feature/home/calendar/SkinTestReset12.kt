package com.pg.victoria.feature.home.calendar

/**
 * Clears isContactSupportRequired, which SkinTestPhaseUpdate derives from the test phase.
 */
internal object SkinTestReset12 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestResultContent = state.listContent.skinTestResultContent.copy(
                    isContactSupportRequired = false
                )
            )
        )
    }
}
