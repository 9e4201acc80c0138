/*
 * Holds the consent screen's state for two tracking toggles and their two dialogs, and turns UI
 * events into state changes or a save. Events arrive through onLocalEvent. Load checks both
 * toggles and schedules a save half a second later, while Dismiss and Save start it at once. The
 * save reads the toggles from current state, writes them into the stored user settings, reports
 * enabled tracked opts, and only then sends Back.
 */
package com.pg.victoria.feature.registration.marketing_settings

import android.annotation.SuppressLint
import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreEvent
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.feature.user_settings.UserConsent
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.first

@SuppressLint("StaticFieldLeak")
class MarketingSettingsViewModel(
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val trackChangeOptStatusUseCase: TrackChangeOptStatusUseCase,
    private val getTrackedOptIdsUseCase: GetTrackedOptIdsUseCase
) : BaseViewModel<MarketingSettingsViewModel.State, MarketingSettingsViewModel.Command>(
    initialState = State()
) {

    /**
     * All flags start false, so both toggles stay unchecked until Load or a toggle event sets
     * them.
     */
    data class State(
        val firebaseChecked: Boolean = false,
        val uxCamChecked: Boolean = false,
        val showFirebaseDialog: Boolean = false,
        val showUXCamDialog: Boolean = false,
    ) : CoreObserver

    /**
     * Back is the only command here, and only continueToNext sends it.
     */
    sealed class Command : CoreCallback {
        sealed class NavigationCommand : Command() {
            object Back : NavigationCommand()
        }
    }

    /**
     * Example: after Load, both toggles are true. About 500 ms later the save runs with analytics
     * and uxcam both true, unless an event toggles one in between.
     */
    private fun enableTrackingWithDelay() {
        changeFirebaseState(true)
        changeUXCamState(true)
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside the task ends the Timer's background thread after this single
                // run. Without it, each Load would leave a thread alive.
                timer.cancel()
                continueToNext()
            }
        }, 500L)
    }

    private fun changeFirebaseState(checked: Boolean) = updateState {
        copy(
            firebaseChecked = checked,
        )
    }

    private fun changeUXCamState(checked: Boolean) = updateState {
        copy(
            uxCamChecked = checked,
        )
    }

    /**
     * The steps run in order: consent is stored before opts are reported, and Back is sent only
     * after both suspend calls return. A thrown exception stops the path before navigation.
     */
    private fun continueToNext() = launchOnIO {
        val firebaseEnabled = currentState().firebaseChecked
        val uxCamEnabled = currentState().uxCamChecked
        updateUserSettingsConsent(firebaseChecked = firebaseEnabled, uxCamChecked = uxCamEnabled)
        processC360TrackAvailability()
        sendCommand(Command.NavigationCommand.Back)
    }

    /**
     * Next hides the first dialog, Skip shows it, and Back flips firebaseChecked. None of these
     * saves anything.
     */
    private fun onFirebaseContentClicked(event: MarketingSettingsEvent.NavigationEvent) {
        when (event) {
            MarketingSettingsEvent.NavigationEvent.Next -> {
                updateState {
                    copy(
                        showFirebaseDialog = false,
                    )
                }
            }

            MarketingSettingsEvent.NavigationEvent.Back -> {
                // This flips rather than sets: if firebaseChecked is true, Back makes it false.
                changeFirebaseState(!currentState().firebaseChecked)
            }

            MarketingSettingsEvent.NavigationEvent.Skip -> {
                updateState {
                    copy(
                        showFirebaseDialog = true,
                    )
                }
            }
        }
    }

    /**
     * Disable hides the second dialog and Reset shows it. Enable flips uxCamChecked, so if it is
     * already true, Enable turns it off.
     */
    private fun onUXCamContentClicked(event: MarketingSettingsEvent.SettingChange) {
        when (event) {
            MarketingSettingsEvent.SettingChange.Disable -> {
                updateState {
                    copy(
                        showUXCamDialog = false,
                    )
                }
            }

            MarketingSettingsEvent.SettingChange.Reset -> {
                updateState {
                    copy(
                        showUXCamDialog = true,
                    )
                }
            }

            MarketingSettingsEvent.SettingChange.Enable -> {
                setUXCamCheckedToggle()
            }
        }
    }

    private fun setUXCamCheckedToggle() = changeUXCamState(!currentState().uxCamChecked)

    // Reports every tracked opt that is currently enabled.
    private suspend fun processC360TrackAvailability() {
        // Each value is a pair of opt and flag, and the result maps each optId to true. The
        // tracker is called even when that map is empty.
        getTrackedOptIdsUseCase.executeNoParams()
            .filter { it.value.second }
            .map { it.value.first.optId to it.value.second }
            .toMap()
            .also {
                trackChangeOptStatusUseCase.execute(
                    TrackChangeOptStatusUseCase.Params(it)
                )
            }
    }

    private suspend fun updateUserSettingsConsent(firebaseChecked: Boolean, uxCamChecked: Boolean) {
        // Only the first emitted settings are used.
        val userSettings = getUserSettingsUseCase.executeNoParams().first()
        // A missing consent falls back to a default UserConsent. Other consent fields are kept,
        // and only analytics and uxcam are overwritten.
        val newConsents = (userSettings.consent?.copy() ?: UserConsent()).copy(
            analytics = firebaseChecked,
            uxcam = uxCamChecked
        )
        // The whole settings object is written back with only its consent replaced.
        setUserSettingsUseCase.execute(
            UpdateUserSettingsUseCase.UpdateUserSettingsParams(userSettings.copy(consent = newConsents))
        )
    }

    /**
     * Events not matched here go to the base class handler.
     */
    override fun onLocalEvent(event: CoreEvent) { when (event) {
        MarketingSettingsEvent.Load -> {
            enableTrackingWithDelay()
        }
        MarketingSettingsEvent.Dismiss, MarketingSettingsEvent.Save -> {
            // Dismiss and Save run the same save-and-navigate path at once, without waiting for
            // the Load timer.
            continueToNext()
        }
        is MarketingSettingsEvent.NavigationEvent -> {
            onFirebaseContentClicked(event)
        }
        is MarketingSettingsEvent.SettingChange -> {
            onUXCamContentClicked(event)
        }
        else -> super.onLocalEvent(event)
    } }
}
