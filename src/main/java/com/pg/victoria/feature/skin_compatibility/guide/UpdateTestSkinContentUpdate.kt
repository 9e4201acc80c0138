/*
 * Records the result of the latest patch test session: it overwrites that session's flash count
 * with the given one, stores the energy level used, and returns a copy of the state.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.model.feature.treatment.EnergyLevel

class UpdateTestSkinContentUpdate(
    private val usedEnergyLevel: EnergyLevel,
    private val flashCount: Int,
) : (ContainerState) -> ContainerState {
    override fun invoke(containerState: ContainerState): ContainerState {
        val testSkinContent = containerState.testSkinContent
        // The list is copied, so the input state stays untouched. It must hold at least one
        // session, because removing at lastIndex -1 throws on an empty list. For example, [3, 5]
        // with flashCount 7 becomes [3, 7].
        val patchTestSessions = containerState.testSkinContent.patchTestSessions.toMutableList()

        // Replace the flash count of the latest session
        patchTestSessions.removeAt(patchTestSessions.lastIndex)
        patchTestSessions.add(flashCount)

        return containerState.copy(
            testSkinContent = testSkinContent.copy(
                patchTestSessions = patchTestSessions,
                usedEnergyLevel = usedEnergyLevel
            )
        )
    }
}
