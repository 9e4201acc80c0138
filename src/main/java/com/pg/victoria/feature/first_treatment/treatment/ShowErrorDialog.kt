/*
 * Makes the error dialog visible for a given error type. The message resource is derived from that
 * type.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.model.error.ErrorType

/**
 * Updates UI state with ErrorDialogContent [UiState.errorDialogContent]
 */
internal class ShowErrorDialog(
        private val errorType: ErrorType
) : (TreatmentViewModel.UiState) -> TreatmentViewModel.UiState {

    /**
     * The title is reset to null on every show, so a title from an earlier dialog never carries
     * over. Other dialog content fields keep their prior values.
     */
    override fun invoke(uiState: TreatmentViewModel.UiState): TreatmentViewModel.UiState =
            uiState.copy(
                    errorDialogContent = uiState.errorDialogContent.copy(
                            title = null,
                            message = errorType.toErrorMessageRes(),
                            errorType = errorType,
                            visible = true
                    )
            )
}
