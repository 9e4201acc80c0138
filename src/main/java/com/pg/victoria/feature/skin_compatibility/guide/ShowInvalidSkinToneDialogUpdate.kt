/*
 * Shows or hides the invalid skin tone dialog through the invalidSkinTone flag of the
 * find-skin-tone content.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState

/**
 * The scanned tone and the progress are kept, so hiding the dialog does not undo a scan.
 */
class ShowInvalidSkinToneDialogUpdate(private val show: Boolean) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState =
        state.copy(
            findSkinToneContent =
                state.findSkinToneContent.copy(
                    invalidSkinTone = show,
                ),
        )
}
