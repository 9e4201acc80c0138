/*
 * Runs a multi-page skin compatibility guide. One immutable ContainerState holds every page's
 * content and the selected page index. User events arrive through onLocalEvent and are routed by
 * action type to handlers that either change that state through updateState or emit
 * ContainerEffect navigation commands. The skin tone page and the skin test page each run a job
 * that collects the BLE connection flow and launches the device operation, while a separate
 * collector keeps bleState current for the whole lifetime. Errors from either operation go to
 * processError, which ends the running session and picks a dialog. On the last page the collected
 * answers are written into user settings before Complete is sent.
 */
package com.pg.victoria.feature.skin_compatibility.guide

import androidx.annotation.StringRes
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.common.extensions.model.isDarkHairColor
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartSkinCompatibilityTestUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.common.SkinToneRanges
import com.pg.victoria.feature.common.delegation.SkinToneScanDelegate
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.ContentPage
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.GenderSelectionContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.HairColorContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.SkinCompatibilityContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.SkinCompleteContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.SkinPreparationContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestAreaSelectionContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.cms.ScreenAssets
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelIfActive
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * screenCount limits how far navigation may go. Pages are resolved by indexing
 * ContentType.values(), so screenCount must not exceed the number of ContentType entries. The
 * class also implements SkinToneScanDelegate by forwarding to the injected delegate.
 */
class ContainerViewModel(
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val endRunningSessionUseCase: EndRunningSessionUseCase,
    private val getScreenContentUseCase: GetScreenContentUseCase,
    val skinToneScanDelegate: SkinToneScanDelegate,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val startSkinCompatibilityTestUseCase: StartSkinCompatibilityTestUseCase,
    private val isNonBinaryGenderAllowedUseCase: IsCellularContentDownloadAllowedUseCase,
    screenCount: Int,
) : BaseViewModel<ContainerViewModel.ContainerState, ContainerViewModel.ContainerEffect>(
    initialState = ContainerState(containerContent = ContainerState.ContainerContent(screenCount = screenCount)),
), SkinToneScanDelegate {

    /**
     * Declaration order is page order, because a page index is an ordinal: SKIN_COMPATIBILITY is
     * page 0, FIND_SKIN_TONE page 5 and SKIN_COMPLETE page 7. Reordering entries reorders the
     * guide and changes the index that moveToPage(AREA_SELECTION.ordinal) jumps to.
     */
    enum class ContentType(@StringRes val titleRes: Int) {
        SKIN_COMPATIBILITY(R.string.skin_compat_title),
        GENDER_SELECTION(R.string.gender_selection_screen_title),
        AREA_SELECTION(R.string.test_area_selection_title),
        HAIR_COLOR(R.string.hair_color_screen_title),
        SKIN_PREPARATION(R.string.skin_preparation_screen_title),
        FIND_SKIN_TONE(R.string.common_empty),
        TEST_SKIN(R.string.skin_test_screen_title),
        SKIN_COMPLETE(R.string.common_complete),
    }

    /**
     * Each holds the outer coroutine of the latest run and is cancelled before being replaced. A
     * second start therefore never leaves an earlier BLE collector or device operation running.
     */
    private var skinCompatibilityJob: Job? = null
    private var skinToneScanJob: Job? = null

    /**
     * The four starts are independent and not awaited, so the fields they fill may arrive in any
     * order. Each one writes only its own fields.
     */
    init {
        loadContentVideos()
        launchOnIO { loadUsersName() }
        launchOnIO { loadNonBinaryVisibility() }
        listenForBleConnectivityState()
    }

    // ---------------------------------------------------------------------------------------------
    // Data classes:
    // ---------------------------------------------------------------------------------------------

    sealed class ContainerEffect : CoreCallback {
        /**
         * GoToPage carries the index already written to selectedPage, so the view follows the
         * state rather than choosing its own page.
         */
        sealed class Navigation : ContainerEffect() {
            object Exit : Navigation()
            object Complete : Navigation()
            class GoToPage(val newPage: Int) : Navigation()
        }
    }

    /**
     * findSkinToneContent and testSkinContent take bleState as their default only when the state
     * is built without those arguments. copy() keeps the existing page objects, so any code that
     * changes bleState also copies it into the page it affects.
     */
    data class ContainerState(
        val bleState: BleConnectionState = BleConnectionState.Unknown,
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
        val containerContent: ContainerContent = ContainerContent(),
        val skinCompatibilityContent: SkinCompatibilityContent = SkinCompatibilityContent(),
        val genderSelectionContent: GenderSelectionContent = GenderSelectionContent(),
        val testAreaSelectionContent: TestAreaSelectionContent = TestAreaSelectionContent(),
        val hairColorContent: HairColorContent = HairColorContent(),
        val skinPreparationContent: SkinPreparationContent = SkinPreparationContent(),
        val findSkinToneContent: FindSkinToneContent = FindSkinToneContent(
            bleState = bleState,
        ),
        val testSkinContent: TestSkinContent = TestSkinContent(bleState = bleState),
        val skinCompleteContent: SkinCompleteContent = SkinCompleteContent(),
        val isLoading: Boolean = false,
    ) : CoreObserver {

        /**
         * The default is hidden with no texts. Resetting to ErrorDialogContent() is how the alert
         * dialog gets closed.
         */
        data class ErrorDialogContent(
            @StringRes val title: Int? = null,
            @StringRes val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false,
        )

        /**
         * The default screenCount equals the number of ContentType entries, which is 8.
         */
        data class ContainerContent(
            val screenCount: Int = ContentType.values().size,
            val selectedPage: Int = 0,
        )

        /**
         * Throws if selectedPage is outside the range of ContentType indices. For example,
         * selectedPage 5 gives FIND_SKIN_TONE.
         */
        val contentType: ContentType
            get() = ContentType.values()[containerContent.selectedPage]
        /**
         * The when is exhaustive over ContentType, so adding an entry fails to compile until it is
         * mapped to a page here.
         */
        val currentContent: ContentPage
            get() = when (contentType) {
                ContentType.TEST_SKIN -> testSkinContent
                ContentType.SKIN_COMPATIBILITY -> skinCompatibilityContent
                ContentType.GENDER_SELECTION -> genderSelectionContent
                ContentType.AREA_SELECTION -> testAreaSelectionContent
                ContentType.HAIR_COLOR -> hairColorContent
                ContentType.SKIN_PREPARATION -> skinPreparationContent
                ContentType.FIND_SKIN_TONE -> findSkinToneContent
                ContentType.SKIN_COMPLETE -> skinCompleteContent
            }
    }

    /**
     * Both values come from the test flow's success data. The update object is applied to the
     * state that updateState hands in.
     */
    fun updateTestSkinContent(flashCount: Int, usedEnergyLevel: EnergyLevel) {
        updateState { UpdateTestSkinContentUpdate(usedEnergyLevel, flashCount)(it) }
    }
    // ---------------------------------------------------------------------------------------------
    // Skin compatibility testing:
    // ---------------------------------------------------------------------------------------------

    internal fun CoroutineScope.startTestSkinCompatibility() = launch {
        // Each run adds a new session entry that starts at zero flashes.
        updateState { StartTestSkinCompatibilityUpdate(it) }

        // collectLatest cancels handling of an older result when a newer one arrives. Each value
        // is either an error or a Success whose pair gives the flash count first and the energy
        // level second.
        val flow = startSkinCompatibilityTestUseCase.executeNoParams()
        flow.collectLatest { result ->
            val errorResult = result.errorOrNull()
            if (errorResult != null) {
                processError(errorResult)
            } else {
                // The cast relies on every result without an error being a Success.
                val testResult = (result as Result.Success).data
                updateTestSkinContent(testResult.first, testResult.second)
            }
        }
    }

    /**
     * Ties the skin test to the connection. The test and the BLE collector both run as children of
     * one job, so cancelling that job stops both, whether on restart here, on disconnect, or
     * through skinCompatibilityJob elsewhere.
     */
    private fun checkConnectionAndRunSkinCompatibilityTest() {
        skinCompatibilityJob.cancelIfActive()
        skinCompatibilityJob = launchOnIO {
            val scope = this
            // The test is launched from a child coroutine so the collector below starts without
            // waiting. startTestSkinCompatibility then launches in scope, which keeps the test a
            // child of the job.
            launch(Dispatchers.IO) {
                scope.startTestSkinCompatibility()
            }

            // Holds the previous emission. It is null before the first one, so a first Unknown
            // does not cancel anything.
            var bleConnectionState: BleConnectionState? = null
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest {
                // A device that was connected and is now gone ends the running test.
                if (bleConnectionState is BleConnectionState.Ready.Connected && it is BleConnectionState.Unknown) {
                    // Cancelling the job's own scope also ends this collector. After a drop,
                    // nothing here restarts the test on reconnect.
                    scope.cancel()
                }
                bleConnectionState = it
                // bleState is written to both the container and testSkinContent because copy()
                // does not refresh page defaults.
                updateState { state ->
                    state.copy(
                        bleState = it,
                        testSkinContent = state.testSkinContent.copy(bleState = it),
                    )
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Skin tone scan
    // ---------------------------------------------------------------------------------------------

    override suspend fun startSkinToneScan(
        onSkinToneScanned: (Int, SkinToneRanges.SkinToneRange?) -> Unit,
        onSkinToneScanError: (ErrorResult) -> Unit,
    ) {
        // Forwards both callbacks unchanged. The view model acts as the delegate itself, so the
        // scan job can call it directly.
        skinToneScanDelegate.startSkinToneScan(onSkinToneScanned, onSkinToneScanError)
    }

    /**
     * A null range is treated as an invalid skin tone: it only opens that dialog, and the raw
     * value is not stored.
     */
    fun onSkinToneScanned(skinToneRawValue: Int, skinTone: SkinToneRanges.SkinToneRange?) {
        if (skinTone != null) {
            updateState { OnSkinToneScannedUpdate(skinTone, skinToneRawValue)(it) }
        } else {
            showInvalidSkinToneDialog(true)
        }
    }

    /**
     * Unlike the skin test, a disconnect does not cancel this job. Each reconnect, meaning any
     * non-Connected state followed by Connected, launches another scan. A first emission counts as
     * a new connection when it is Connected.
     */
    fun checkConnectionAndRunSkinToneScan() {
        skinToneScanJob.cancelIfActive()
        skinToneScanJob = launchOnIO {
            val scope = this
            var bleConnectionState: BleConnectionState? = null
            getBluetoothConnectionStateAsFlowUseCase
                .executeNoParams()
                .collectLatest {
                    // The scan is started once per new connection and runs outside the collector.
                    if (it is BleConnectionState.Ready.Connected && bleConnectionState !is BleConnectionState.Ready.Connected) {
                        // The scan is launched into scope because collectLatest cancels this block
                        // when the next state arrives, which would otherwise cut the scan off
                        // mid-run. Scan errors are routed to processError.
                        scope.launch { startSkinToneScan(::onSkinToneScanned, ::processError) }
                    }
                    bleConnectionState = it

                    // Mirrors the state into the container and the skin tone page, since copy()
                    // does not refresh page defaults.
                    updateState { state ->
                        state.copy(
                            findSkinToneContent = state.findSkinToneContent.copy(
                                bleState = it,
                            ),
                            bleState = it
                        )
                    }
                }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Error processing:
    // ---------------------------------------------------------------------------------------------

    fun processError(errorResult: ErrorResult) {
        // Every error first ends the running device session in the background, whether or not a
        // dialog follows.
        launchOnIO { finishSession() }
        Timber.e(errorResult.throwable, "SkinCompatibilityError - ${errorResult.errorType}")
        val errorType = errorResult.errorType
        // Invalid skin tone and the two timeouts set page-specific dialog flags. Every other error
        // type fills the shared alert dialog, whose dismissal comes back as ErrorDialogAction.
        when {
            errorType == (Bluetooth.SkinScan.InvalidSkinTone) -> {
                showInvalidSkinToneDialog(true)
            }

            errorType == (Bluetooth.SkinScan.Timeout) -> {
                showTimeoutSkinToneDialog(true)
            }

            errorType == Bluetooth.SkinTest.Timeout -> {
                showTimeoutSkinTestDialog(true)
            }

            else -> {
                updateAlertDialogState(errorType)
            }

        }
    }

    // ---------------------------------------------------------------------------------------------
    // State manipulators:
    // ---------------------------------------------------------------------------------------------

    private fun findSkinToneChangeState(newState: FindSkinToneContent.ContentProgress) {
        // Resets the container's bleState to Unknown but leaves the page's own bleState. The next
        // emission seen by any BLE collector restores it.
        updateState { state ->
            state.copy(
                findSkinToneContent = state.findSkinToneContent.copy(
                    progress = newState,
                ),
                bleState = BleConnectionState.Unknown,
            )
        }
    }

    /**
     * Same reset as findSkinToneChangeState, applied to the test page.
     */
    private fun testSkinChangeState(newState: TestSkinContent.ContentProgress) {
        updateState { state ->
            state.copy(
                testSkinContent = state.testSkinContent.copy(
                    progress = newState,
                ),
                bleState = BleConnectionState.Unknown,
            )
        }
    }


    /**
     * The result sets isNonBinaryGenderAllowed on the gender page. It is read only once, at start.
     */
    private suspend fun loadNonBinaryVisibility() {
        val isVisible = isNonBinaryGenderAllowedUseCase.executeNoParams()
        updateState { state ->
            state.copy(
                genderSelectionContent = state.genderSelectionContent.copy(
                    isNonBinaryGenderAllowed = isVisible
                )
            )
        }
    }

    private suspend fun loadUsersName() {
        // Only the first emitted settings are read. With no givenName, the complete page keeps its
        // default userName.
        getUserSettingsUseCase.executeNoParams().first()
            .givenName?.let { name: String ->
                updateState { state ->
                    state.copy(
                        skinCompleteContent = state.skinCompleteContent.copy(userName = name)
                    )
                }
            }
    }

    private fun loadContentVideos() {
        // The two screen assets load in parallel. Each update writes a different page, so
        // whichever finishes last does not overwrite the other.
        launchOnIO {
            val skGVideo = getScreenContentUseCase
                .execute(
                    GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.SK_G)
                )
            updateState { state ->
                state.copy(
                    findSkinToneContent =
                    state.findSkinToneContent.copy(screenTypeContent = skGVideo)
                )
            }
        }
        launchOnIO {
            val skIVideo = getScreenContentUseCase
                .execute(
                    GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.SK_I)
                )
            updateState { state ->
                state.copy(
                    testSkinContent =
                    state.testSkinContent.copy(screenTypeContent = skIVideo)
                )
            }
        }
    }

    private fun listenForBleConnectivityState() {
        launchOnIO {
            // Updates the container's and both device pages' bleState, for the view model's whole
            // lifetime, alongside any per-test collector.
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest {
                applyBleConnectionState(it)
            }
        }
    }

    /**
     * isLoading covers only the save. Complete is sent after saveCompatibilityFlow returns, so the
     * view leaves only once the settings update has been called.
     */
    private fun skinCompatibilityComplete() {
        launchOnIO {
            updateState { state -> state.copy(isLoading = true) }
            saveCompatibilityFlow()
            updateState { state -> state.copy(isLoading = false) }
            sendCommand(ContainerEffect.Navigation.Complete)
        }
    }

    private fun updateAlertDialogState(errorType: ErrorType) {
        updateState { UpdateAlertDialogStateUpdate(errorType)(it) }
    }

    /**
     * The ShowResultAction and ShowIntroAction handlers pass false to close this dialog.
     */
    private fun showInvalidSkinToneDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                findSkinToneContent = state.findSkinToneContent.copy(
                    invalidSkinTone = show,
                )
            )
        }
    }

    /**
     * Opened when the user tries to leave testing before isPatchTestComplete. StartSkinTestAction
     * or SkinTestNextAction closes it.
     */
    private fun showLowFlashesSkinTestDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                testSkinContent = state.testSkinContent.copy(
                    isLowFlashDialogVisible = show,
                )
            )
        }
    }

    /**
     * Set by processError on Bluetooth.SkinScan.Timeout. ShowResultAction or ShowNextAction clears
     * it.
     */
    private fun showTimeoutSkinToneDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                findSkinToneContent = state.findSkinToneContent.copy(
                    timeout = show,
                )
            )
        }
    }

    /**
     * Set by processError on Bluetooth.SkinTest.Timeout. SkinTestFlashAction or
     * SkinTestFinishAction clears it.
     */
    private fun showTimeoutSkinTestDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                testSkinContent = state.testSkinContent.copy(
                    timeout = show,
                )
            )
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Navigation management:
    // ---------------------------------------------------------------------------------------------

    private fun moveToNextPage() {
        // Clamped to the last page: with screenCount 8 and selectedPage 7 the index stays 7, and
        // GoToPage(7) is still sent.
        val selectedPageIndex = currentState.let { state ->
            if (state.containerContent.selectedPage + 1 < state.containerContent.screenCount) {
                state.containerContent.selectedPage + 1
            } else {
                state.containerContent.selectedPage
            }
        }
        Timber.d("Change page event. New page index: $selectedPageIndex")
        moveToPage(selectedPageIndex)
    }

    private fun moveToPreviousPage() {
        // Clamped at 0, so going back on the first page re-sends GoToPage(0) instead of exiting.
        val selectedPageIndex = currentState.let { state ->
            if (state.containerContent.selectedPage > 0) {
                state.containerContent.selectedPage - 1
            } else {
                state.containerContent.selectedPage
            }
        }
        Timber.d("Change page event. New page index: $selectedPageIndex")
        moveToPage(selectedPageIndex)
    }

    private fun moveToPage(index: Int) {
        updateState { state ->
            state.copy(containerContent = state.containerContent.copy(selectedPage = index))
        }
        sendCommand(ContainerEffect.Navigation.GoToPage(index))
    }

    /**
     * A failure to end the session is only logged, never shown to the user. Callers launch this
     * without awaiting it.
     */
    private suspend fun finishSession() {
        endRunningSessionUseCase.executeNoParams()
            .errorOrNull()
            ?.let { e: ErrorResult ->
                Timber.e(e.throwable, "Finish session error: ${e.errorType}")
            }
    }

    /**
     * Called for StopAction. Ends the session and rewinds progress to INSTRUCTIONS, but only on
     * the two device pages. It does not cancel skinToneScanJob or skinCompatibilityJob.
     */
    private fun disposeSession() {
        launchOnIO { finishSession() }

        when (val type = currentState.contentType) {
            ContentType.FIND_SKIN_TONE -> findSkinToneChangeState(FindSkinToneContent.ContentProgress.INSTRUCTIONS)
            ContentType.TEST_SKIN -> testSkinChangeState(TestSkinContent.ContentProgress.INSTRUCTIONS)
            else -> Timber.d("Attempt to dispose session but unsupported for content type: $type")
        }
    }

    /**
     * Ends the session in the background and advances right away, without waiting for the device.
     */
    internal fun onTestSkinCompatibilityFinished() {
        launchOnIO { finishSession() }
        moveToNextPage()
    }
    // ---------------------------------------------------------------------------------------------
    // User actions:
    // ---------------------------------------------------------------------------------------------

    override fun onLocalEvent(event: CoreBase) {
        // Routes events by action family. FindSkinToneAction goes to processErrorDialogEvent, and
        // unmatched events fall through to the base class.
        when (event) {
            is ScreenAction.DialogAction -> processContainerEvent(event)
            is ScreenAction.GenderAction -> processGenderSelectionEvent(event)
            is ScreenAction.BodyAreaAction -> processTestAreaSelectionEvent(event)
            is ScreenAction.HairColorAction -> processHairColorEvent(event)
            is ScreenAction.FindSkinToneAction -> processErrorDialogEvent(event)
            is ScreenAction.SkinTestAction -> processTestSkinEvent(event)
            ScreenAction.StopAction -> disposeSession()
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * Dialog buttons mean different things per page: Dismiss is back, Close is next and Retry is
     * skip. The two device pages step through their own progress before changing page. Retry and
     * the alert dialog are valid only on those two pages and throw anywhere else.
     */
    private fun processContainerEvent(event: ScreenAction.DialogAction) {
        if (event == ScreenAction.DialogAction.DismissAction) {
            when (ContentType.values()[currentState.containerContent.selectedPage]) {
                ContentType.FIND_SKIN_TONE -> findSkinToneActionBack()
                ContentType.TEST_SKIN -> testSkinActionBack()
                else -> moveToPreviousPage()
            }
        } else if (event == ScreenAction.DialogAction.CloseAction) {
            when (ContentType.values()[currentState.containerContent.selectedPage]) {
                ContentType.FIND_SKIN_TONE -> findSkinToneActionNext()
                ContentType.TEST_SKIN -> testSkinActionNext()
                ContentType.SKIN_COMPLETE -> skinCompatibilityComplete()
                else -> moveToNextPage()
            }
        } else if (event == ScreenAction.DialogAction.RetryAction) {
            when (ContentType.values()[currentState.containerContent.selectedPage]) {
                ContentType.FIND_SKIN_TONE -> moveToNextPage()
                ContentType.TEST_SKIN -> testSkinActionSkip()
                else -> throw IllegalStateException("Content ${ContentType.values()[currentState.containerContent.selectedPage]} should not offer the \"skip\" button.")
            }
        } else if (event is ScreenAction.DialogAction.ErrorDialogAction) {
            when (ContentType.values()[currentState.containerContent.selectedPage]) {
                ContentType.FIND_SKIN_TONE -> findSkinToneActionBack()
                ContentType.TEST_SKIN -> testSkinActionBack()
                else -> throw IllegalStateException("Content ${ContentType.values()[currentState.containerContent.selectedPage]} should not show the alert dialog.")
            }

            Timber.d("${ContainerViewModel::class.java.name} - ${event.errorType}")

            // The alert is closed only after the back step has run, by resetting it to its
            // defaults.
            updateState { state ->
                state.copy(errorDialogContent = ContainerState.ErrorDialogContent())
            }
        }
    }

    private fun processGenderSelectionEvent(event: ScreenAction.GenderAction) {
        // Only SelectGenderAction is handled. saveCompatibilityFlow requires this selection later.
        if (event is ScreenAction.GenderAction.SelectGenderAction) {
            updateState { state ->
                state.copy(
                    genderSelectionContent = state.genderSelectionContent.copy(selectedGender = event.gender),
                )
            }
        }
    }

    private fun processTestAreaSelectionEvent(event: ScreenAction.BodyAreaAction) {
        // selectedTestArea must hold a bodyPart by the time the flow is saved, or no skin test
        // data is stored.
        if (event is ScreenAction.BodyAreaAction.SelectBodyAreaAction) {
            updateState { state ->
                state.copy(
                    testAreaSelectionContent = state.testAreaSelectionContent.copy(selectedTestArea = event.genderBodyArea),
                )
            }
        } else if (event is ScreenAction.BodyAreaAction.SelectViewTypeAction) {
            updateState { state ->
                state.copy(
                    testAreaSelectionContent = state.testAreaSelectionContent.copy(viewType = event.viewType),
                )
            }
        }
    }

    private fun processHairColorEvent(event: ScreenAction.HairColorAction) {
        if (event is ScreenAction.HairColorAction.SelectHairColorAction) {
            // A colour for which isDarkHairColor is false is still kept but opens the
            // invalid-colour dialog. NewAreaAction or ContinueAction closes it.
            selectHairColor(event.hairColor)
            showInvalidHairColorDialog(!event.hairColor.isDarkHairColor())
        } else if (event == ScreenAction.HairColorAction.NewAreaAction) {
            // Clears the colour and jumps straight to AREA_SELECTION (page 2), bypassing normal
            // back navigation.
            selectHairColor(null)
            showInvalidHairColorDialog(false)
            moveToPage(ContentType.AREA_SELECTION.ordinal)

        } else if (event == ScreenAction.HairColorAction.ContinueAction) {
            // Continue keeps the chosen colour even if it opened the dialog.
            showInvalidHairColorDialog(false)
            moveToNextPage()
        }
    }

    private fun processErrorDialogEvent(event: ScreenAction.FindSkinToneAction) {
        // ShowResultAction clears both scan dialogs and restarts the scan job, which cancels any
        // running one.
        if (event == ScreenAction.FindSkinToneAction.ShowResultAction) {
            showInvalidSkinToneDialog(false)
            showTimeoutSkinToneDialog(false)
            checkConnectionAndRunSkinToneScan()
        } else if (event == ScreenAction.FindSkinToneAction.ShowIntroAction) {
            showInvalidSkinToneDialog(false)
            moveToPage(ContentType.AREA_SELECTION.ordinal)
        } else if (event == ScreenAction.FindSkinToneAction.ShowHelpAction) {
            sendCommand(ContainerEffect.Navigation.Exit)
        } else if (event == ScreenAction.FindSkinToneAction.ShowNextAction) {
            showTimeoutSkinToneDialog(false)
            moveToNextPage()
        }
    }

    private fun processTestSkinEvent(event: ScreenAction.SkinTestAction) {
        // SkinTestFlashAction restarts the whole test job, cancelling any running one.
        // SkinTestFinishAction skips ahead instead.
        if (event == ScreenAction.SkinTestAction.SkinTestFlashAction) {
            showTimeoutSkinTestDialog(false)
            checkConnectionAndRunSkinCompatibilityTest()
        } else if (event == ScreenAction.SkinTestAction.SkinTestFinishAction) {
            showTimeoutSkinTestDialog(false)
            testSkinActionSkip()
        } else if (event == ScreenAction.SkinTestAction.StartSkinTestAction) {
            showLowFlashesSkinTestDialog(false)
        } else if (event == ScreenAction.SkinTestAction.SkinTestNextAction) {
            showLowFlashesSkinTestDialog(false)
            onTestSkinCompatibilityFinished()
        }
    }

    private fun selectHairColor(hairColor: HairColor?) {
        updateState { state ->
            state.copy(hairColorContent = state.hairColorContent.copy(hairColor = hairColor))
        }
    }

    private fun showInvalidHairColorDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                hairColorContent = state.hairColorContent.copy(invalidHairColor = show)
            )
        }
    }

    private suspend fun saveCompatibilityFlow() {
        // A missing gender throws outside the try, so that error is not caught. A missing body
        // part or hair colour is caught and makes patchTest null.
        val gender = currentState
            .genderSelectionContent
            .selectedGender ?: throw IllegalArgumentException("Should not happen! Gender is required!")
        val patchTest = try {
            // executionDate is the device's local time at the moment of saving.
            currentState.let { state ->
                SkinTestData(
                    executionDate = LocalDateTime.now(),
                    bodyPart = state.testAreaSelectionContent.selectedTestArea?.bodyPart
                        ?: throw IllegalArgumentException("Invalid body part - nullable color."),
                    hairColor = state.hairColorContent.hairColor
                        ?: throw IllegalArgumentException("Invalid hair color - nullable color."),
                    treatmentMode = state.testSkinContent.usedEnergyLevel,
                    skinTone = state.findSkinToneContent.skinToneRawValue,
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "Skin test wasn't successful. App stores nothing.")
            null
        }

        // Settings are read fresh and copied, so unrelated fields are kept. skinTestData becomes a
        // one-element list only when a patch test was built and usedEnergyLevel is not null;
        // otherwise it is set to null. skinCompatibilityCompleted is true either way.
        val user =
            getUserSettingsUseCase.executeNoParams().first().copy(
                gender = gender,
                skinTestData = if (patchTest?.treatmentMode != null) listOf(patchTest) else null,
                skinCompatibilityCompleted = true,
            )
        setUserSettingsUseCase.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(user))
    }

    private fun testSkinActionNext() {
        // The first Next moves INSTRUCTIONS to TESTING_PROCESS and starts the test. A second Next
        // leaves the page only if isPatchTestComplete; otherwise it opens the low-flash dialog.
        // Other progress values do nothing.
        when (currentState.testSkinContent.progress) {
            TestSkinContent.ContentProgress.INSTRUCTIONS -> {
                testSkinChangeState(TestSkinContent.ContentProgress.TESTING_PROCESS)

                checkConnectionAndRunSkinCompatibilityTest()
            }
            TestSkinContent.ContentProgress.TESTING_PROCESS -> {
                if (currentState.testSkinContent.isPatchTestComplete) {
                    launchOnIO { finishSession() }
                    // The job is cancelled so the BLE collector and the test stop updating state
                    // after the page changes.
                    skinCompatibilityJob.cancelIfActive()

                    moveToNextPage()
                } else {
                    showLowFlashesSkinTestDialog(true)
                }
            }

            else -> {
            }
        }
    }

    private fun testSkinActionSkip() {
        // TestSkinActionSkipUpdate is applied before moving on. Unlike testSkinActionNext, this
        // path does not end the session or cancel skinCompatibilityJob.
        updateState { TestSkinActionSkipUpdate(it) }
        moveToNextPage()
    }

    private fun testSkinActionBack() {
        // Back from TESTING_PROCESS stays on the page: it ends the session, stops the test job and
        // rewinds to INSTRUCTIONS. Only from INSTRUCTIONS does the page change.
        when (currentState.testSkinContent.progress) {
            TestSkinContent.ContentProgress.INSTRUCTIONS -> moveToPreviousPage()
            TestSkinContent.ContentProgress.TESTING_PROCESS -> {
                launchOnIO { finishSession() }
                skinCompatibilityJob.cancelIfActive()
                testSkinChangeState(TestSkinContent.ContentProgress.INSTRUCTIONS)
            }
            else -> {
            }
        }
    }

    private fun findSkinToneActionNext() {
        // Next walks through three steps. INSTRUCTIONS goes to FINDING_PROCESS and starts the
        // scan. FINDING_PROCESS ends the session, stops the scan and goes to SKIN_COMPATIBILITY.
        // SKIN_COMPATIBILITY leaves the page.
        when (currentState.findSkinToneContent.progress) {
            FindSkinToneContent.ContentProgress.INSTRUCTIONS -> {
                findSkinToneChangeState(FindSkinToneContent.ContentProgress.FINDING_PROCESS)
                checkConnectionAndRunSkinToneScan()
            }

            FindSkinToneContent.ContentProgress.FINDING_PROCESS -> {
                launchOnIO { finishSession() }
                skinToneScanJob.cancelIfActive()

                findSkinToneChangeState(FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY)
            }

            FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY -> {
                moveToNextPage()
            }

            else -> {
            }
        }
    }

    private fun findSkinToneActionBack() {
        // Back mirrors Next. From SKIN_COMPATIBILITY it returns to FINDING_PROCESS and scans
        // again; from FINDING_PROCESS it stops the scan and rewinds to INSTRUCTIONS. Only from
        // INSTRUCTIONS does the page change.
        when (currentState.findSkinToneContent.progress) {
            FindSkinToneContent.ContentProgress.INSTRUCTIONS -> moveToPreviousPage()
            FindSkinToneContent.ContentProgress.FINDING_PROCESS -> {
                launchOnIO { finishSession() }
                skinToneScanJob.cancelIfActive()

                findSkinToneChangeState(FindSkinToneContent.ContentProgress.INSTRUCTIONS)
            }
            FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY -> {
                findSkinToneChangeState(FindSkinToneContent.ContentProgress.FINDING_PROCESS)

                checkConnectionAndRunSkinToneScan()
            }
            else -> {
            }
        }
    }
}
