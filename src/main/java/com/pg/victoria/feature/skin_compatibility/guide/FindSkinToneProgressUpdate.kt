/*
 * Builds a reusable function that replaces only the find-skin-tone progress in a container state
 * and leaves every other field unchanged.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent

/**
 * Creates a state updater for FindSkinTone progress.
 */
private fun createFindSkinToneProgressUpdate(
    newState: FindSkinToneContent.ContentProgress,
): (ContainerViewModel.ContainerState) -> ContainerViewModel.ContainerState {
    // The lambda copies the state passed to it when invoked, not a state captured here.
    return { state ->
        state.copy(
            findSkinToneContent = state.findSkinToneContent.copy(
                progress = newState,
            ),
        )
    }
}
