/*
 * Holds the state of the skin-tone finding page, whose progress is one of three steps:
 * INSTRUCTIONS, FINDING_PROCESS or SKIN_COMPATIBILITY. The button text, title and cancel flags are
 * derived from progress alone. Readiness at the instructions step also needs bleState to report an
 * IPL connection. The other fields carry results and markers for the view and don't affect the
 * derived flags.
 */
package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.grooming.braun.ipl.R
import com.pg.victoria.feature.common.SkinToneRanges
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.cms.ScreenAssets

data class FindSkinToneContent(
    val progress: ContentProgress = ContentProgress.INSTRUCTIONS,
    val bleState: BleConnectionState,
    val invalidSkinTone: Boolean = false,
    val skinTone: SkinToneRanges.SkinToneRange? = null,
    val skinToneRawValue: Int? = null,
    val timeout: Boolean = false,
    val screenTypeContent: ScreenAssets = ScreenAssets(ScreenAssets.ScreenType.SK_G),
) : ContentPage {

    override val isSkipAllowed: Boolean
        get() = ContentPage.ContentPageDefaults.isSkipAllowed(this)

    /**
     * The when is exhaustive, so a new progress value must be added here and in title.
     */
    override val buttonTextRes: Int
        get() =
            when (progress) {
                ContentProgress.INSTRUCTIONS -> R.string.action_start
                ContentProgress.FINDING_PROCESS -> R.string.common_empty
                ContentProgress.SKIN_COMPATIBILITY -> R.string.action_next
            }

    override val isBackEnabled: Boolean
        get() = ContentPage.ContentPageDefaults.isBackEnabled(this)

    override val title: Int
        get() =
            when (progress) {
                ContentProgress.INSTRUCTIONS,
                ContentProgress.FINDING_PROCESS,
                -> R.string.find_skin_tone_title
                ContentProgress.SKIN_COMPATIBILITY -> R.string.skin_compatibility_find_skin_tone_done_screen_title
            }

    /**
     * For example, progress FINDING_PROCESS gives isCancellable false and isFindingInProgress
     * true, while every other step gives the reverse.
     */
    override val isCancellable: Boolean
        get() = progress != ContentProgress.FINDING_PROCESS

    override val isFindingInProgress: Boolean
        get() = progress == ContentProgress.FINDING_PROCESS

    /**
     * At INSTRUCTIONS with no IPL connection this is false, which blocks the start. Once progress
     * moves on, the connection is not checked again.
     */
    override val isReadyToProceed: Boolean
        get() =
            when (progress) {
                ContentProgress.INSTRUCTIONS -> bleState.isIPLConnected()
                else -> true
            }

    override val isInstructionsStep: Boolean
        get() = progress == ContentProgress.INSTRUCTIONS

    /**
     * Continue is shown at INSTRUCTIONS and FINDING_PROCESS, and hidden only on the result step.
     */
    override val isContinueVisible: Boolean
        get() = progress != ContentProgress.SKIN_COMPATIBILITY


    enum class ContentProgress {
        INSTRUCTIONS,
        FINDING_PROCESS,
        SKIN_COMPATIBILITY
    }

}
