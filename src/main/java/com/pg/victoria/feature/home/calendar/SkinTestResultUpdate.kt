/*
 * Replaces the whole skin test section with a prebuilt result content, so nothing from the
 * previous section is kept. The rest of list content and State is copied unchanged.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State
import com.pg.victoria.feature.home.calendar.SkinTestSection.SkinTestResultContent

internal class SkinTestResultUpdate(
    private val updatedSkinTestResult: SkinTestResultContent
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = updatedSkinTestResult
            )
        )
    }
}
