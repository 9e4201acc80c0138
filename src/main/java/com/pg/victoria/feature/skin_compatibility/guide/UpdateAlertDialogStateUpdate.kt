package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.model.error.ErrorType

class UpdateAlertDialogStateUpdate(
    private val errorType: ErrorType
) : (ContainerState) -> ContainerState {

    /**
     * Shows the dialog, and clears the timeout flag on both the skin-tone and skin-test
     * content, so neither stays timed out behind the dialog.
     */
    override fun invoke(containerState: ContainerState): ContainerState {
        val errorMessageRes = errorType.toErrorMessageRes()
        return containerState.copy(
            errorDialogContent = containerState.errorDialogContent.copy(
                title = null,
                message = errorMessageRes,
                errorType = errorType,
                visible = true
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
