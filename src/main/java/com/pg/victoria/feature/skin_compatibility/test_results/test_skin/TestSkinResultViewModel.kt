/*
 * Runs a skin compatibility (patch) test against a connected device and turns its progress into
 * screen state and dialog commands. On creation the view model starts one coroutine that arms a
 * 50-second timeout and watches the BLE connection. Each connected state starts a collector that
 * appends a zero-flash slot to the patch test sessions and overwrites it with each reported flash
 * count. When the content reports the patch test complete, the result is saved into user settings,
 * the device session is ended and an exit command is sent. Errors, disconnection and the timeout
 * instead end the session or raise a dialog, and the two job fields let a restart or completion
 * stop the previous timer and collector.
 */
package com.pg.victoria.feature.skin_compatibility.test_results.test_skin

import com.pg.victoria.common.extensions.model.toErrorMessageRes
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartSkinCompatibilityTestUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelIfActive

import java.time.LocalDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Receives use cases for ending the device session, reading and writing user settings, observing
 * the BLE connection and streaming test results; the base class starts from a default State.
 */
class TestSkinResultViewModel(
    private val endSessionUseCase: EndRunningSessionUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val getConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val startSkinCompatibilityTestUseCase: StartSkinCompatibilityTestUseCase
) : BaseViewModel<TestSkinResultViewModel.State, TestSkinResultViewModel.ScreenEvent>(
    initialState = TestSkinResultViewModel.State()
) {

    /**
     * Screen state; the default shows the testing progress with an unknown BLE state and a hidden
     * error dialog.
     */
    data class State(
        val testSkinContent: TestSkinContent = TestSkinContent(
            bleState = BleConnectionState.Unknown,
            progress = TestSkinContent.ContentProgress.TESTING_PROCESS
        ),
        val errorDialogContent: ErrorDialogContent = ErrorDialogContent(),
    ) : CoreObserver {
        /**
         * Error dialog fields; message holds the value produced by toErrorMessageRes and visible
         * controls whether the dialog is shown.
         */
        data class ErrorDialogContent(
            val title: Int? = null,
            val message: Int? = null,
            val errorType: ErrorType? = null,
            val visible: Boolean = false
        )
    }

    /**
     * One-shot commands sent to the screen through sendCommand, each describing a dialog outcome.
     */
    sealed class ScreenEvent : CoreCallback {
        sealed class DialogEvent : ScreenEvent() {
            object LowFlashesDismissed : DialogEvent()
            object FinishRequested : DialogEvent()
            object ExitRequested : DialogEvent()
        }
    }

    /**
     * Outer job that owns the timeout timer and the connection collector; cancelling it stops
     * both.
     */
    private var skinTestJob: Job? = null
    /**
     * Job of the current test result collector, replaced whenever a connected state is emitted.
     */
    private var testCollectorJob: Job? = null

    /**
     * Starts the first test run as soon as the view model is created, so the screen needs no
     * separate call.
     */
    init {
        checkConnectionAndStartTestSkinCompatibility()
    }

    fun checkConnectionAndStartTestSkinCompatibility() {
        // Cancelling both jobs first keeps a retry from running two timers or two collectors side
        // by side.
        skinTestJob.cancelIfActive()
        testCollectorJob.cancelIfActive()
        skinTestJob = runOnIO {
            // Gives up on the skin test after 50 seconds
            launch(Dispatchers.IO) {
                // The timer is a child of the outer job, so completion, disconnection or a restart
                // cancels it before it fires.
                delay(50_000L)
                updateState { state ->
                    state.copy(
                        testSkinContent = state.testSkinContent.copy(
                            timeout = true
                        )
                    )
                }
                // The collector is started by its own runOnIO call, so it is cancelled explicitly
                // alongside the outer scope.
                testCollectorJob.cancelIfActive()
                this@runOnIO.cancel("Timeout was reached, cancel the skin test job.")
            }
            // collectLatest cancels the handling of the previous emission when a new connection
            // state arrives.
            getConnectionStateAsFlowUseCase.executeNoParams()
                .collectLatest { newBleConnectionState ->
                    testCollectorJob.cancelIfActive()
                    // Each connected emission replaces the collector, so a repeated connected
                    // state starts a new run and appends another zero slot to the sessions.
                    if (newBleConnectionState.isIPLConnected()) {
                        testCollectorJob = startTestSkinCompatibility()
                    } else {
                        processError(ErrorResult(errorType = Bluetooth.DeviceNotConnected))
                        // This cancel targets the runOnIO scope, so a disconnection also stops the
                        // timeout timer and further connection updates.
                        cancel("An error occurred . Cancel the skin compatibility job.")
                    }
                }
        }
    }

    /**
     * Routes the SkinTestState events handled here; any other event goes to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is SkinTestState.ErrorState -> processTestSkinEvent(event)
            is SkinTestState.FailedState -> processFailedEvent(event)
            is SkinTestState.SkippedState -> processTimeoutEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    fun processTimeoutEvent(event: SkinTestState.SkippedState) {
        when (event) {
            // Hides the timeout dialog and restarts from scratch, which rearms the 50-second
            // timer.
            SkinTestState.SkippedState.CancelledState -> {
                showTimeoutSkinTestDialog(false)
                checkConnectionAndStartTestSkinCompatibility()
            }
            // A timed-out test ends the flow by asking the screen to finish.
            SkinTestState.SkippedState.TimedOutState -> {
                sendCommand(ScreenEvent.DialogEvent.FinishRequested)
            }
        }
    }

    fun processFailedEvent(event: SkinTestState.FailedState) {
        when (event) {
            SkinTestState.FailedState.UnsupportedState -> showLowFlashesCountDialog(false)
            // Passing saves the result, ends the session and exits.
            SkinTestState.FailedState.PassedState -> finishTestSkinCompatibility()
        }
    }

    fun processTestSkinEvent(event: SkinTestState.ErrorState) {
        when (event) {
            // Not started and stale tests both end the session and send LowFlashesDismissed.
            SkinTestState.ErrorState.NotStartedState -> moveBack()
            // Only the device session is ended; no command is sent.
            SkinTestState.ErrorState.EmptyState -> runOnIO { finishSession() }
            SkinTestState.ErrorState.StaleState -> moveBack()
            SkinTestState.ErrorState.RunningState -> {
                // Exits if the patch test has already completed, otherwise warns about the low
                // flash count.
                if (currentState.testSkinContent.isPatchTestComplete) {
                    sendCommand(ScreenEvent.DialogEvent.ExitRequested)
                } else {
                    showLowFlashesCountDialog(true)
                }
            }
        }
    }

    fun showLowFlashesCountDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                testSkinContent = state.testSkinContent.copy(
                    isLowFlashDialogVisible = show
                )
            )
        }
    }

    /**
     * The save and the session end run as two independent coroutines, so the exit command is sent
     * without waiting for either to finish.
     */
    fun finishTestSkinCompatibility() {
        runOnIO { saveSkinTestData() }
        runOnIO { finishSession() }
        sendCommand(ScreenEvent.DialogEvent.ExitRequested)
    }

    /**
     * Save the result of the test skin into the user settings
     */
    suspend fun saveSkinTestData() {
        // The used energy level is stored as the treatment mode of the new entry.
        val patchTestPassed = currentState.testSkinContent.usedEnergyLevel
        // Takes the first emitted settings and uses their first skin test entry as the source of
        // body part, hair colour and skin tone; a missing or empty list throws.
        val userSettingsData = getUserSettingsUseCase.executeNoParams().firstOrNull()
            ?.skinTestData
            ?.takeIf { it.isNotEmpty() }
            ?.first()
            ?: throw IllegalStateException("User settings has null or empty skin test data list.")

        val newPatchTest = SkinTestData(
            executionDate = LocalDateTime.now(),
            bodyPart = userSettingsData.bodyPart,
            hairColor = userSettingsData.hairColor,
            treatmentMode = patchTestPassed,
            skinTone = userSettingsData.skinTone
        )
        // Settings are read again and the skin test list is replaced by exactly two entries, the
        // first existing one and the new one, so [A, B] becomes [A, new].
        getUserSettingsUseCase
            .executeNoParams().first()
            .copy(skinTestData = listOf(userSettingsData, newPatchTest))
            .let { settings ->
                setUserSettingsUseCase.execute(
                    UpdateUserSettingsUseCase.UpdateUserSettingsParams(userSettings = settings)
                )
            }
    }

    private suspend fun finishSession() {
        // Failures are only logged; callers continue regardless of the outcome.
        endSessionUseCase.executeNoParams().errorOrNull()?.apply {
            Timber.e(throwable, "Finish session error: $errorType")
        }
    }

    /**
     * Ends the session in the background and tells the screen the low flash dialog was dismissed.
     */
    private fun moveBack() {
        runOnIO { finishSession() }
        sendCommand(ScreenEvent.DialogEvent.LowFlashesDismissed)
    }

    private fun processError(errorResult: ErrorResult) {
        runOnIO { finishSession() }
        Timber.e(errorResult.throwable, "SkinCompatibilityError - ${errorResult.errorType}")
        // A skin test timeout uses the timeout dialog; every other error type fills the generic
        // error dialog.
        when (errorResult.errorType) {
            Bluetooth.SkinTest.Timeout -> showTimeoutSkinTestDialog(true)
            else -> updateAlertDialogState(errorResult.errorType)
        }
    }

    private fun showTimeoutSkinTestDialog(show: Boolean) {
        updateState { state ->
            state.copy(
                testSkinContent = state.testSkinContent.copy(
                    timeout = show
                )
            )
        }
    }

    private fun updateAlertDialogState(errorType: ErrorType) {
        updateState {
            it.copy(
                errorDialogContent = it.errorDialogContent.copy(
                    title = null,
                    message = errorType.toErrorMessageRes(),
                    errorType = errorType,
                    visible = errorType != null
                )
            )
        }
    }

    /**
     * Overwrites the last session slot rather than appending, so sessions [12, 0] with 15 flashes
     * become [12, 15]; an empty list would make removeAt throw, which is why
     * startTestSkinCompatibility adds a slot first.
     */
    private fun updateTestSkinContent(flashes: Int, usedEnergyLevel: EnergyLevel) =
        updateState { state ->
            val testSkinContent = state.testSkinContent
            testSkinContent.patchTestSessions.toMutableList().apply {
                // Replaces the placeholder of the running session with its flash count
                removeAt(lastIndex)
                add(flashes)
            }.let { sessions ->
                state.copy(
                    testSkinContent = testSkinContent.copy(
                        patchTestSessions = sessions,
                        usedEnergyLevel = usedEnergyLevel
                    )
                )
            }
        }

    /**
     * Returns the job from runOnIO, which the connection collector stores as testCollectorJob.
     */
    fun startTestSkinCompatibility() =
        runOnIO {
            updateState { state ->
                val testSkinContent = state.testSkinContent
                testSkinContent.patchTestSessions.toMutableList().apply {
                    // Adds the zero placeholder that updateTestSkinContent later overwrites with
                    // the live flash count.
                    add(0)
                }.let { flashes ->
                    state.copy(
                        testSkinContent = testSkinContent.copy(
                            patchTestSessions = flashes
                        )
                    )
                }
            }
            startSkinCompatibilityTestUseCase.executeNoParams().collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        // The success data is a pair of flash count and used energy level.
                        result.data.let {
                            updateTestSkinContent(
                                flashes = it.first,
                                usedEnergyLevel = it.second
                            )
                            // Completion is checked on the state just updated, so the count that
                            // completes the test triggers the finish.
                            if (currentState.testSkinContent.isPatchTestComplete) {
                                finishTestSkinCompatibility()
                                // Cancelling the outer job stops the timeout timer and connection
                                // collector before this collector cancels itself.
                                skinTestJob.cancelIfActive()
                                cancel("Skin test is done. Let's close this coroutine.")
                            }
                        }
                    }
                    is Result.Error -> {
                        // processError ends the session and shows the dialog; the collector then
                        // stops itself.
                        processError(ErrorResult(result.error.errorType))
                        cancel("Some error occurs during the skin test.")
                    }
                }
            }
        }
}
