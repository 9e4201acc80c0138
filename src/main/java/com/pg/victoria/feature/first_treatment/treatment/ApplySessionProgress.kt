/*
 * Turns a session progress update into a UI state change. It records the head from the latest
 * increment, the device session id and the per-head flash counts.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.treatment.HeadType

internal class ApplySessionProgress(
        private val increment: Pair<HeadType, Int>?,
        private val iplDeviceSessionData: IplDeviceSessionData,
        private val updatedHeadFlashesType: Map<HeadType, Int>
) : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    /**
     * A null increment clears mountedHeadType. The flash map replaces the previous one rather than
     * merging with it.
     */
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
            uiState.copy(
                    mountedHeadType = increment?.first,
                    iplSessionId = iplDeviceSessionData.sessionId,
                    headTypeFlashes = updatedHeadFlashesType
            )
}
