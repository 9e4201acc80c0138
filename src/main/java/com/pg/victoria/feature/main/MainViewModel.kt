/*
 * Coordinates the main screen's background work from the moment the view model is built. Init
 * starts separate IO coroutines that load the screen guide flag and then the BLE debug bar, turn
 * content synchronization on, copy global UI types and events into state and navigation commands,
 * run a full data sync before listening for incremental changes, and watch the auth, RASP and UI
 * analytics flows. Results reach the screen only through updateState on ViewState and sendCommand
 * with NavigationEvent. A locale-change receiver is registered and unregistered on Dialog events,
 * tracked by isLocaleReceiverRegistered, and onCleared releases it and turns content
 * synchronization off.
 */
package com.pg.victoria.feature.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.pg.victoria.common.extensions.cancelSkinTestCountdown
import com.pg.victoria.common.extensions.cancelTreatmentPlanWorkers
import com.pg.victoria.common.extensions.cancelUserInactivityWorker
import com.pg.victoria.common.extensions.scheduleUserInactivityWorker
import com.pg.victoria.common.utils.BuildFlags
import com.pg.victoria.common.utils.LocaleChangedBroadcastReceiver
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreListener
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.ResetAnalyticsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TurnOnOrOffUIAnalyticsUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ObserveAuthStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.content_management.usecase.SetContentSynchronizationUseCase
import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import com.pg.victoria.domain.feature.rasp.usecase.ObserveRaspStateUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.GetBleDebugEnabledUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.ListenForIncrementsChangesUseCase
import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.treatment.usecase.UpdateFinishedPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The lint warning is suppressed because the class keeps a Context in a field, which it uses to
 * register and unregister the locale receiver.
 */
@SuppressLint("StaticFieldLeak")
internal class MainViewModel(
    globalUiEventSharedFlow: MutableSharedFlow<CoreContract>,
    globalUiTypeSharedFlow: MutableSharedFlow<CoreListener>,
    private val context: Context,
    private val getBluetoothConnectionStateAsFlow: ObserveBleConnectionStateUseCase,
    private val isBleDebugEnabledUseCase: GetBleDebugEnabledUseCase,
    private val setContentSynchronizationUseCase: SetContentSynchronizationUseCase,
    private val synchronizeAllDataUseCase: SynchronizeAllDataUseCase,
    private val getAllFullTreatmentPlansUseCase: GetFullTreatmentPlansUseCase,
    private val listenForIncrementsChangesUseCase: ListenForIncrementsChangesUseCase,
    private val userSettingsUseCase: FetchUserSettingsUseCase,
    internal val workManager: WorkManager,
    private val getAuthStatesUseCase: ObserveAuthStateUseCase,
    private val getRaspStateAsStateFlowUseCase: ObserveRaspStateUseCase,
    private val turnOnOrOffUIAnalyticsUseCase: TurnOnOrOffUIAnalyticsUseCase,
    internal val resetAnalyticsUseCase: ResetAnalyticsUseCase,
    private val isScreenGuideAvailableUseCase: IsPremiumFeatureEnabledUseCase,
    private val updateFinishedPlansUseCase: UpdateFinishedPlansUseCase
) : BaseViewModel<MainViewModel.ViewState, MainViewModel.NavigationEvent>(
    globalUiEventFlow = globalUiEventSharedFlow,
    globalUiTypeFlow = globalUiTypeSharedFlow,
    initialViewState = ViewState()
) {


    /**
     * Assigned only when a Dialog.Dismissed event arrives, so it has no value before the first
     * dismissal.
     */
    private lateinit var localeChangedReceiver: BroadcastReceiver
    /**
     * Lets Dismissed and onCleared unregister only a receiver that is currently registered.
     */
    private var isLocaleReceiverRegistered = false

    /**
     * Each launchOnIO block runs on its own, so order holds only inside a block, not between
     * blocks.
     */
    init {
        // Loading the flag first in the same coroutine means displayDebugBar starts only after
        // screenGuideAvailable is written.
        launchOnIO {
            loadScreenGuideVisibility()
            displayDebugBar()
        }

        startContentSynchronization()

        launchOnIO {
            collectUiType()
        }
        launchOnIO {
            collectUiEvent()
        }
        // The full sync and the finished-plan update finish before increment listening starts, so
        // uploads never begin before the first full sync.
        launchOnIO {
            synchronizeAllDataUseCase.executeNoParams()
            updateFinishedPlansUseCase.executeNoParams()
            synchronizeDataIncrementsAfterChanges()
        }
        launchOnIO {
            observeAuthStates()
        }
        launchOnIO {
            collectRaspState()
        }

        // turnOnOffAndMonitorUIAnalyticsStatus launches its own coroutine, so this outer one ends
        // right away.
        launchOnIO {
            turnOnOffAndMonitorUIAnalyticsStatus()
        }
    }

    /**
     * Mirrors startContentSynchronization with enable set to false and is called from onCleared.
     */
    private fun endContentSynchronization() {
        launchOnIO {
            setContentSynchronizationUseCase.execute(
                SetContentSynchronizationUseCase.Params(
                    false
                )
            )
        }
    }

    private suspend fun collectRaspState() {
        // Returns at once unless BuildFlags.isNotDebug() is true, so in other builds no RASP state
        // is observed.
        if (!BuildFlags.isNotDebug()) return
        // With collectLatest, a newer RASP state cancels handleRaspState if it is still running
        // for the previous one.
        getRaspStateAsStateFlowUseCase.executeNoParams().collectLatest { raspState ->
            handleRaspState(raspState)
        }
    }

    private fun turnOnOffAndMonitorUIAnalyticsStatus() {
        launchOnIO {
            turnOnOrOffUIAnalyticsUseCase.executeNoParams().collectLatest { logUiAnalyticsStatus(it) }
        }
    }

    private fun startContentSynchronization() {
        launchOnIO {
            setContentSynchronizationUseCase.execute(
                SetContentSynchronizationUseCase.Params(enable = true)
            )
        }
    }

    private suspend fun synchronizeDataIncrementsAfterChanges() {

        // Requires a connected network. It is built once, outside the collector, and the same
        // constraints go with every change.
        val networkConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // collectLatest cancels the upload still waiting for the previous local change when a new
        // one arrives.
        listenForIncrementsChangesUseCase.executeNoParams()
            .collectLatest { data ->
                synchronizeDataIncrementsAfterChanges(data, networkConstraints)
            }
    }

    /**
     * Cancelling before scheduling replaces any pending inactivity worker with a fresh one instead
     * of adding a second.
     */
    internal fun resetNotificationWork() {
        workManager.cancelUserInactivityWorker()
        workManager.scheduleUserInactivityWorker()
    }


    private suspend fun observeAuthStates() {
        // ObjectRef boxes live outside the collectLatest block, so a job stored while handling one
        // auth state is still reachable when the next state arrives.
        val sessionNotificationJob = Ref.ObjectRef<Job?>()
        val skinTestNotificationJob = Ref.ObjectRef<Job?>()
        val userInactivityNotificationJob = Ref.ObjectRef<Job?>()
        val cancelNotificationJobs =
            CancelNotificationJobs(sessionNotificationJob, skinTestNotificationJob, userInactivityNotificationJob)
        // Cancels the treatment plan, skin test countdown and user inactivity workers together. It
        // is passed to handleAuthState rather than called here.
        val clearNotifications: () -> Unit = {
            workManager.cancelTreatmentPlanWorkers()
            workManager.cancelSkinTestCountdown()
            workManager.cancelUserInactivityWorker()
        }
        // collectLatest cancels an unfinished handleAuthState call when a newer auth state is
        // emitted.
        getAuthStatesUseCase.executeNoParams().collectLatest { authState ->
            handleAuthState(
                authState,
                sessionNotificationJob,
                skinTestNotificationJob,
                userInactivityNotificationJob,
                cancelNotificationJobs,
                clearNotifications,
            )
        }
    }

    /**
     * Each new user settings emission cancels the previous update if it has not finished.
     */
    internal suspend fun updateSkinTestDataNotification() {
        userSettingsUseCase.executeNoParams().collectLatest { userSettings ->
            updateSkinTestDataNotification(userSettings)
        }
    }

    internal suspend fun collectUpdatesOnTreatmentPlansAndRescheduleNotificationWorkers() {
        // Only plans with PLANNED sessions are requested; each change rebuilds their reminders.
        getAllFullTreatmentPlansUseCase.execute(
            GetFullTreatmentPlansUseCase.Params(
                listOf(SessionStatus.PLANNED)
            )
        ).collectLatest { plans ->
            rescheduleNotificationWorkers(plans)
        }
    }


    /**
     * Defaults describe the screen before any flow emits. For example, connectionStatus stays
     * "UNKNOWN" until updateConnectionStatus is called.
     */
    data class ViewState(
        val bleDebugEnabled: Boolean = false,
        val screenGuideAvailable: Boolean = false,
        val connectionStatus: String = "UNKNOWN",
        val isIplDeviceSetUp: Boolean = false,
        val globalUiType: CoreListener? = null,
        val raspContent: RaspContent = RaspContent()
    ) : CoreObserver {
        /**
         * Navigation.Back clears raspDialogVisible but leaves wasRaspDialogShown unchanged.
         */
        data class RaspContent(
            val raspDialogVisible: Boolean = false,
            val wasRaspDialogShown: Boolean = false
        )
    }

    private suspend fun collectUiType() {
        // If globalUiTypeFlow is null the function returns at once. collect, unlike collectLatest,
        // stores every type in arrival order.
        globalUiTypeFlow?.collect { uiType ->
            updateState { it.copy(globalUiType = uiType) }
        }
    }

    private suspend fun collectUiEvent() {
        // Toggle.Off sends OpenScreen and Toggle.On sends CloseScreen. Any other event matches no
        // branch and is ignored.
        globalUiEventFlow?.collect { event ->
            when (event) {
                is Toggle.Off ->
                    sendCommand(NavigationEvent.ScreenNavigation.OpenScreen())

                is Toggle.On ->
                    sendCommand(NavigationEvent.ScreenNavigation.CloseScreen())

            }

        }
    }

    /**
     * Launches its own coroutine, so the caller's block finishes without waiting for the BLE flow.
     */
    private fun displayDebugBar() {
        launchOnIO {
            // Reads isScreenGuideAvailable as it stands in state when this coroutine runs. That
            // value is written by loadScreenGuideVisibility before this coroutine is launched.
            if (!currentState().screenGuideAvailable) return@launchOnIO

            // The debug flag is read only once the screen guide check has passed, and it is stored
            // before being acted on.
            val bleDebugEnabled = isBleDebugEnabledUseCase.executeNoParams()
            updateState { it.copy(bleDebugEnabled = bleDebugEnabled) }

            if (!bleDebugEnabled) {
                return@launchOnIO
            }

            // Collects for as long as the coroutine lives, and a newer connection state cancels
            // unfinished handling of the previous one.
            getBluetoothConnectionStateAsFlow.executeNoParams().collectLatest { connectionState ->
                handleBleConnectionState(connectionState)
            }
        }
    }

    /**
     * A single read with no observation, so later changes to the flag are not picked up.
     */
    private suspend fun loadScreenGuideVisibility() {
        val isEnabled = isScreenGuideAvailableUseCase.executeNoParams()
        updateState { it.copy(screenGuideAvailable = isEnabled) }
    }

    /**
     * Overwrites the text shown in place of the "UNKNOWN" default.
     */
    internal fun updateConnectionStatus(message: String) {
        updateState { it.copy(connectionStatus = message) }
    }

    /**
     * OpenScreen and CloseScreen are classes rather than objects, so every sendCommand gets a new
     * instance with identity equality.
     */
    sealed class NavigationEvent : CoreCallback {
        sealed class ScreenNavigation : NavigationEvent() {
            class OpenScreen : ScreenNavigation()
            class CloseScreen : ScreenNavigation()
        }
    }

    /**
     * Back only hides the RASP dialog. Dialog events go to locale handling, and every other event
     * falls through to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            Navigation.Back -> {
                updateState {
                    it.copy(raspContent = it.raspContent.copy(raspDialogVisible = false))
                }
            }

            is Dialog -> handleLocaleChange(event)
            else -> super.onLocalEvent(event)
        }
    }

    private fun handleLocaleChange(event: Dialog) {
        when (event) {
            Dialog.Dismissed -> {
                // Unregistering first means repeated dismissals never leave more than one receiver
                // listening.
                if (isLocaleReceiverRegistered) context.unregisterReceiver(localeChangedReceiver)
                localeChangedReceiver = LocaleChangedBroadcastReceiver()
                // The new receiver listens only for ACTION_LOCALE_CHANGED broadcasts.
                context.registerReceiver(
                    localeChangedReceiver,
                    IntentFilter(Intent.ACTION_LOCALE_CHANGED)
                )
                // Set after registerReceiver returns, so the flag is true only once registration
                // has happened.
                isLocaleReceiverRegistered = true
            }

            Dialog.Confirmed -> {
                // Removes the receiver without checking isLocaleReceiverRegistered.
                context.unregisterReceiver(localeChangedReceiver)
                isLocaleReceiverRegistered = false
            }
        }
    }

    override fun onCleared() {
        // Skips unregistering when Dismissed never ran or Confirmed already removed the receiver.
        if (isLocaleReceiverRegistered) {
            context.unregisterReceiver(localeChangedReceiver)
            isLocaleReceiverRegistered = false
        }
        // Called before super.onCleared(), after the receiver has been released.
        endContentSynchronization()
        super.onCleared()
    }
}
