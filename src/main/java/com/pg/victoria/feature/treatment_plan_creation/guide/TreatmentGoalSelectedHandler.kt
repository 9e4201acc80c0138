package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.material.ModalBottomSheetState
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import kotlinx.coroutines.CoroutineScope

private class TreatmentGoalSelectedHandler(
    private val onTreatmentGoalSelected: (TreatmentGoal) -> Unit,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : Function1<TreatmentGoal, Unit> {
    override operator fun invoke(p1: TreatmentGoal) {
        // Reports the goal before calling hideBottomSheet, so the choice is handed over even while the
        // sheet is still visible.
        onTreatmentGoalSelected(p1)
        hideBottomSheet(
            coroutineScope = scope,
            modalBottomSheetState = modalBottomSheetState
        )
    }
}
