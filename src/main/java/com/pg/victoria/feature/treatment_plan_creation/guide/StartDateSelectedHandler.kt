package com.pg.victoria.feature.treatment_plan_creation.guide

import androidx.compose.material.ModalBottomSheetState
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

private class StartDateSelectedHandler(
    private val onStartDateClicked: (LocalDate) -> Unit,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : Function1<LocalDate, Unit> {
    override operator fun invoke(p1: LocalDate) {
        // Reports the picked date, then closes the sheet with hideBottomSheet on the same scope and
        // sheet state.
        onStartDateClicked(p1)
        hideBottomSheet(
            coroutineScope = scope,
            modalBottomSheetState = modalBottomSheetState
        )
    }
}
