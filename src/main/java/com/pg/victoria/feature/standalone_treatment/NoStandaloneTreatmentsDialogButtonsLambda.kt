package com.pg.victoria.feature.standalone_treatment

import androidx.compose.runtime.Composable

/** The dialog with both handlers doing nothing. */
internal val NoStandaloneTreatmentsDialogButtonsLambda: @Composable () -> Unit = {
    NoStandaloneTreatmentsSelectedDialog(
        onConfirmClicked = EmptyConfirmAction,
        onCancelClicked = EmptyCancelAction
    )
}
