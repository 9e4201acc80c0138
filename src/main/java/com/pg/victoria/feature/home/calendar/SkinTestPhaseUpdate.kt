/*
 * Recomputes the skin test section flags from the updated phase and the current test count. The
 * phase alone sets isRednessWithRepeat and isContactSupportRequired, and isAllTestsFailed is
 * always cleared.
 */
package com.pg.victoria.feature.home.calendar

import com.pg.victoria.feature.home.calendar.HomeViewModel.State
import com.pg.victoria.common.SkinTestPhaseType

internal class SkinTestPhaseUpdate(
    private val updatedSkinTestDataTestPhase: SkinTestPhaseType,
    private val currentSkinTestDataSize: Int,
    private val canFirstSkinTestDecrease: Boolean
) : (State) -> State {
    override fun invoke(state: State): State {
        // canDecreaseSkinTests holds for one test when the first cannot decrease, or for two tests
        // when it can; && binds before ||, so size 1 with false gives true, size 2 with true gives
        // true, and size 0 or 3 gives false.
        return state.copy(
            listContent = state.listContent.copy(
                skinTestSection = state.listContent.skinTestSection.copy(
                    isAllTestsFailed = false,
                    isRednessWithRepeat = updatedSkinTestDataTestPhase == SkinTestPhaseType.SKIN_TEST_REDNESS_WITH_REPEAT,
                    canDecreaseSkinTests =
                    currentSkinTestDataSize == 1 && !canFirstSkinTestDecrease ||
                            currentSkinTestDataSize == 2 && canFirstSkinTestDecrease,
                    isContactSupportRequired = updatedSkinTestDataTestPhase == SkinTestPhaseType.SKIN_TEST_DONE_CONTACT_SUPPORT
                )
            )
        )
    }
}
