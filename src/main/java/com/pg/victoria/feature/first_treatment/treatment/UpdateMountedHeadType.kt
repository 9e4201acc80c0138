/*
 * Sets the mounted head type in the UI state to the head type held as the first element of the
 * given pair.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead

internal class UpdateMountedHeadType(private val pair: Pair<HeadType, MountedHead>) : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState = uiState.copy(mountedHeadType = pair.first)
}
