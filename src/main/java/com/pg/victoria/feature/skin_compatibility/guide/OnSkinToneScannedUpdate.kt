/*
 * Records a finished skin tone scan: it stores the tone range and the raw reading, and moves the
 * find-skin-tone page's progress to the skin compatibility step.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.common.SkinToneRanges
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerState
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent

/**
 * The range and the raw value are written in the same copy, so the stored pair always comes from
 * one scan; nothing outside findSkinToneContent changes.
 */
class OnSkinToneScannedUpdate(
    private val skinTone: SkinToneRanges.SkinToneRange,
    private val skinToneRawValue: Int,
) : (ContainerState) -> ContainerState {
    override fun invoke(state: ContainerState): ContainerState {
        return state.copy(
            findSkinToneContent =
                state.findSkinToneContent.copy(
                    progress = FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY, // Update the progress
                    skinTone = skinTone,
                    skinToneRawValue = skinToneRawValue,
                ),
        )
    }
}
