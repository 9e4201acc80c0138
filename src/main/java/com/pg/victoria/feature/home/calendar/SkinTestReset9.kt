package com.pg.victoria.feature.home.calendar

/**
 * Clears isRednessWithRepeat; the nested copy keeps the other skin test flags.
 */
internal object SkinTestReset9 : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestResultContent = state.listContent.skinTestResultContent.copy(
                    isRednessWithRepeat = false
                )
            )
        )
    }
}
