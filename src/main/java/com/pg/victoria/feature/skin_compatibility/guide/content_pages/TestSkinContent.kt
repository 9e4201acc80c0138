package com.pg.victoria.feature.skin_compatibility.guide.content_pages

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.grooming.braun.ipl.R

/**
 * State definition for `Test Skin` feature content page
 *
 * @param bleState IPL connection state
 * @param progress current progress of patch test
 * @param skippedTest indicates if user decided to skip patch test procedure
 * @param timeout indicates if flow timeout
 * @param patchTestSessions list of sessions performed during test
 * @param isLowFlashDialogVisible indicates if the low flash dialog is visible
 * @param usedEnergyLevel indicates which of energy level was used during test
 * */
data class TestSkinContent(
    val bleState: BleConnectionState,
    val progress: ContentProgress = ContentProgress.INSTRUCTIONS,
    val skippedTest: Boolean = false,
    val timeout: Boolean = false,
    val patchTestSessions: List<Int> = emptyList(),
    val isLowFlashDialogVisible: Boolean = false,
    val screenTypeContent: ScreenAssets = ScreenAssets(ScreenAssets.ScreenType.SK_I),
    val usedEnergyLevel: EnergyLevel? = null,
) : ContentPage {

    override val buttonTextRes: Int
        get() =
            when (progress) {
                // Only two steps exist, so this when is exhaustive with no else branch. A new step
                // must be added to every getter.
                ContentProgress.INSTRUCTIONS -> R.string.action_next
                ContentProgress.TESTING_PROCESS -> R.string.action_done
            }

    override val isBackEnabled: Boolean
        get() = ContentPage.ContentPageDefaults.isBackEnabled(this)

    override val isCancellable: Boolean
        get() = ContentPage.ContentPageDefaults.isCancellable(this)

    override val isFindingInProgress: Boolean
        get() = ContentPage.ContentPageDefaults.isFindingInProgress(this)


    override val isInstructionsStep: Boolean
        get() = progress == ContentProgress.INSTRUCTIONS
    override val isReadyToProceed: Boolean
        get() =
            when (progress) {
                // The user may leave the instructions only with the IPL connected. Once testing
                // has started, Done is always enabled.
                ContentProgress.INSTRUCTIONS -> bleState.isIPLConnected()
                ContentProgress.TESTING_PROCESS -> true
            }
    /**
     * Continue is never shown on this page, whatever the progress.
     */
    override val isContinueVisible: Boolean
        get() = false

    /**
     * The empty check is needed because reduce throws on an empty list. Example: [1, 1] gives 2.
     */
    val totalSessions: Int
        get() = if (patchTestSessions.isEmpty()) 0 else patchTestSessions.reduce { sum, i -> sum + i }
    /**
     * The test counts as complete at two or more summed sessions. Example: [1] is incomplete, [1,
     * 1] or [2] is complete.
     */
    val isPatchTestComplete: Boolean
        get() = totalSessions >= 2
    override val title: Int
        get() = ContainerViewModel.ContentType.TEST_SKIN.titleRes

    /**
     * Skipping is always allowed here, unlike the default false used by other pages.
     */
    override val isSkipAllowed: Boolean
        get() = true

    enum class ContentProgress {
        INSTRUCTIONS,
        TESTING_PROCESS
    }
}
