package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerViewState
import com.pg.victoria.model.error.ErrorType

class UpdateAlertDialogStateUpdate(
    private val errorType: ErrorType
) : (ContainerViewState) -> ContainerViewState {

    /**
     * Always offers retry, and clears the timeout flag on both the skin-tone and skin-test
     * content, so neither stays timed out behind the dialog.
     */
    override fun invoke(containerState: ContainerViewState): ContainerViewState {
        val errorMessageRes = errorType.toErrorMessageRes()
        return containerState.copy(
            errorDialogContent = containerState.errorDialogContent.showError(
                null,
                errorMessageRes = errorMessageRes,
                errorType = errorType,
                isRetryPossible = true
            ),
            findSkinToneContent = containerState.findSkinToneContent.copy(
                timeout = false
            ),
            testSkinContent = containerState.testSkinContent.copy(
                timeout = false
            )
        )
    }
}
