/*
 * Holds the state and one-off navigation effects for a settings screen. On creation it starts four
 * separate launchOnIO jobs that fill an immutable State with user, device and flag data. Each job
 * copies only its own fields, so the jobs may finish in any order. SettingsOption events from the
 * view arrive through onLocalEvent. Most of them send a NavigationEffect through sendCommand,
 * while the two language options only change the language dialog flag.
 */
package com.pg.victoria.feature.settings.settings

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsIplDeviceSetUpUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel

class SettingsViewModel(
    private val userSettingsUseCase: FetchUserSettingsUseCase,
    private val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase,
    private val isScreenGuideAvailableUseCase: IsPremiumFeatureEnabledUseCase,
    private val isIplDeviceSetUpUseCase: IsIplDeviceSetUpUseCase,
) : BaseViewModel<SettingsViewModel.State, SettingsViewModel.ViewEffect>(initialState = State()) {

    /**
     * The four loads run as independent coroutines with no ordering between them. Until each
     * finishes, the view sees the defaults in State, such as empty strings and isIplDeviceSetUp
     * being true.
     */
    init {
        launchOnIO { loadUserInfo() }
        launchOnIO { loadDeviceVersion() }
        launchOnIO { loadScreenGuideVisibility() }
        launchOnIO { loadDeviceProvisioningStatus() }
    }

    /**
     * Only SettingsOption events are handled here; every other CoreBase event falls through to the
     * base class behaviour.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is SettingsOption -> handleSettingsEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    private suspend fun loadScreenGuideVisibility() {
        val isAvailable = isScreenGuideAvailableUseCase.executeNoParams()
        updateState {
            copy(
                isScreenGuideAvailable = isAvailable
            )
        }
    }

    /**
     * Overwrites the default of true with whatever the use case reports, so the flag can only
     * change from true to false once this load completes.
     */
    private suspend fun loadDeviceProvisioningStatus() {
        val isSetup = isIplDeviceSetUpUseCase.executeNoParams()
        updateState {
            copy(
                isIplDeviceSetUp = isSetup
            )
        }
    }

    /**
     * If the use case yields no device, the state is left unchanged and deviceVersion stays an
     * empty string.
     */
    private suspend fun loadDeviceVersion() {
        getStoredVictoriaDeviceUseCase.executeNoParams().getOrNull()?.let {
            // Because let is inline, this return exits loadDeviceVersion itself, so a device
            // without a version also leaves the state untouched.
            val deviceVersion = it.deviceVersion ?: return
            updateState {
                copy(
                    deviceVersion = deviceVersion,
                )
            }
        }
    }

    /**
     * collect suspends for as long as the flow keeps emitting, so later changes to user settings
     * keep flowing into State while this coroutine lives.
     */
    private suspend fun loadUserInfo() {
        // Each emission can trigger up to three separate state updates rather than one combined
        // copy.
        userSettingsUseCase.executeNoParams().collect { userSettings ->
            userSettings.email?.let { email ->
                updateState {
                    copy(
                        email = email,
                    )
                }
            }
            // A null email or givenName skips its update, so the previously shown value is kept
            // rather than being cleared.
            userSettings.givenName?.let { name ->
                updateState {
                    copy(
                        userName = name,
                    )
                }
            }
            // Unlike email and name, the device model is always written, falling back to
            // DeviceModel.defaultValue when the emission has no deviceType.
            updateState {
                copy(
                    deviceModel = userSettings.deviceType ?: DeviceModel.defaultValue,
                )
            }
        }
    }

    /**
     * Maps each clicked option to its effect one to one, as written in the branches below.
     */
    private fun handleSettingsEvent(event: SettingsOption) {
        when (event) {
            SettingsOption.BackClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenAboutScreen
                )
            }

            SettingsOption.PrivacyClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenTroubleshoot
                )
            }

            SettingsOption.ScreenGuideClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenAccountDeletion
                )
            }

            SettingsOption.SupportClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenFeedback
                )
            }

            SettingsOption.DeviceHeadsClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenHelp
                )
            }

            SettingsOption.ConnectivityClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenPrivacy
                )
            }

            SettingsOption.DeviceFlashesClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenTerms
                )
            }

            SettingsOption.FaqClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenDeviceInfo
                )
            }

            SettingsOption.AccountInformationClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenUserProfile
                )
            }

            // The language entries do not navigate; they toggle the dialog flag in State, which
            // the view is expected to render.
            SettingsOption.LanguageClicked -> {
                setLanguageDialogVisibility(
                    isVisible = true
                )
            }

            SettingsOption.PersonalInfoClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenUpdate
                )
            }

            SettingsOption.LegalClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenNotifications
                )
            }

            SettingsOption.SwitchDeviceClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenSignOut
                )
            }

            SettingsOption.NotificationsClicked -> {
                sendCommand(
                    ViewEffect.NavigationEffect.OpenSupport
                )
            }

            SettingsOption.LanguageDialogNotNowClicked -> {
                setLanguageDialogVisibility(
                    isVisible = false
                )
            }
        }
    }

    /**
     * This method is public, so the view can also open or close the dialog directly without going
     * through an event.
     */
    fun setLanguageDialogVisibility(isVisible: Boolean) {
        updateState {
            copy(
                isLanguageDialogVisible = isVisible
            )
        }
    }

    /**
     * ViewEffects are one-shot commands delivered via sendCommand, distinct from the persistent
     * State.
     */
    sealed class ViewEffect : CoreCallback {
        sealed class NavigationEffect : ViewEffect() {
            object OpenUserProfile : NavigationEffect()
            object OpenAboutScreen : NavigationEffect()
            object OpenPrivacy : NavigationEffect()
            object OpenTerms : NavigationEffect()
            object OpenHelp : NavigationEffect()
            object OpenTroubleshoot : NavigationEffect()
            object OpenAccountDeletion : NavigationEffect()
            object OpenSignOut : NavigationEffect()
            object OpenFeedback : NavigationEffect()
            object OpenDeviceInfo : NavigationEffect()
            object OpenNotifications : NavigationEffect()
            object OpenSupport : NavigationEffect()
            object OpenUpdate : NavigationEffect()
        }
    }

    /**
     * Immutable snapshot of the screen. Every change produces a new copy through updateState, so
     * fields not named in a copy keep their current values.
     */
    data class State(
        val email: String = "",
        val userName: String = "",
        val deviceVersion: String = "",
        val password: String = "",
        val appVersion: String = "2.0.1",
        val isScreenGuideAvailable: Boolean = false,
        val isLanguageDialogVisible: Boolean = false,
        val isIplDeviceSetUp: Boolean = true,
        val deviceModel: DeviceModel = DeviceModel.defaultValue
    ) : CoreObserver
}
