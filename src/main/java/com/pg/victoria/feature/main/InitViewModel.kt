/*
 * Picks the screen the app opens on at startup. A MainCommand.Idle event starts route through
 * launchOnIO. route reads the user settings, filling in a missing device type first, then runs its
 * checks in a fixed order and sends the RouteResult of the first check that applies. InitViewState
 * holds no data, so the UI learns the outcome only from these commands.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.common.app_config.usecase.IsVersionSupportedUseCase
import com.pg.victoria.domain.feature.authentication.usecase.InitAuthenticationUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.treatment.usecase.TreatmentStatusUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.HasUserFilledInConsentUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.model.util.getNormalizedDefaultLocale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class InitViewModel(
    private val isForceUpdateRequiredUseCase: IsVersionSupportedUseCase,
    private val initAuthenticationUseCase: InitAuthenticationUseCase,
    private val isUserLoggedInUseCase: IsSignedInUseCase,
    private val isVictoriaDeviceProvisionedUseCase: IsVictoriaDeviceProvisionedUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val isAnySessionToSkipUseCase: TreatmentStatusUseCase,
    private val standaloneTreatmentConfigHelper: StandaloneTreatmentConfigHolder,
    private val hasUserFilledInConsentUseCase: HasUserFilledInConsentUseCase,
    private val checkStoredDeviceBondingUseCase: CheckStoredDeviceBondingUseCase,
    private val getSelectedDeviceModelUseCase: ObserveDeviceModelUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
) : BaseViewModel<InitViewModel.InitViewState, InitViewModel.InitEvent>(initialState = InitViewState()){

    /**
     * Each RouteResult is a singleton object, and each run of route sends exactly one of them.
     */
    sealed class InitEvent: CoreCallback {
        sealed class RouteResult : InitEvent() {
            object Home : RouteResult()
            object LoginRequired : RouteResult()
            object ConsentRequired : RouteResult()
            object SkinCompatibilityRequired : RouteResult()
            object DeviceSelectionRequired : RouteResult()
            object BondingRequired : RouteResult()
            object ForceUpdate : RouteResult()
            object NoOwnedHeads : RouteResult()
            object AuthenticationError : RouteResult()
            object StandaloneTreatment : RouteResult()
            object Unused : RouteResult()
        }
    }

    class InitViewState : CoreObserver

    /**
     * Only MainCommand.Idle starts routing, and every Idle event starts a new run, so repeated
     * Idle events can send several results. Any other event goes to the base handler.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is MainCommand.Idle -> {
                launchOnIO { route() }
            }

            else -> super.onLocalEvent(event)
        }
    }

    private suspend fun route() {
        // Settings are read once, after updateDeviceType has run, so the device-type checks below
        // see a model it may have just stored.
        val currentUserSettings = getUserSettingsUseCase.executeNoParams().first()
            .let { updateDeviceType(it) }

        // Authentication is initialised with the normalised default locale before every other
        // check, and an error result ends routing at once.
        val initAuthenticationResult = initAuthenticationUseCase.execute(
            InitAuthenticationUseCase.Params(getNormalizedDefaultLocale())
        )
        if (initAuthenticationResult.isError()) {
            sendCommand(InitEvent.RouteResult.AuthenticationError)
            return
        }
        // A true result here sends ForceUpdate, and this check comes before the sign-in check.
        if (isForceUpdateRequiredUseCase.execute(IsVersionSupportedUseCase.Params("2.0.1"))) {
            sendCommand(InitEvent.RouteResult.ForceUpdate)
            return
        }
        if (!isUserLoggedInUseCase.executeNoParams()) {
            sendCommand(InitEvent.RouteResult.LoginRequired)
            return
        }
        // Only signed-in users reach the consent check.
        if (!hasUserFilledInConsentUseCase.executeNoParams()) {
            sendCommand(InitEvent.RouteResult.ConsentRequired)
            return
        }
        // This branch is taken only when updateDeviceType left the type unset, that is when the
        // observed model was not IPL7.
        if (currentUserSettings.deviceType == null) {
            sendCommand(InitEvent.RouteResult.DeviceSelectionRequired)
            return
        }

        // Any model other than IPL7 skips the head, provisioning, bonding and skin checks. For
        // example, a settings type of any other DeviceModel goes straight to Home or
        // StandaloneTreatment.
        if (currentUserSettings.deviceType != DeviceModel.IPL7) {
            sendCommand(
                if (shouldShowStandaloneTreatmentFlow()) {
                    InitEvent.RouteResult.StandaloneTreatment
                } else {
                    InitEvent.RouteResult.Home
                }
            )
            return
        }

        // A null list and an empty list both count as owning no heads.
        if (currentUserSettings.ownedHeads.isNullOrEmpty()) {
            sendCommand(InitEvent.RouteResult.NoOwnedHeads)
            return
        }
        // Provisioning and the stored bonding check must both succeed, and a failure of either one
        // sends BondingRequired.
        if (!isVictoriaDeviceProvisionedUseCase.executeNoParams()) {
            sendCommand(InitEvent.RouteResult.BondingRequired)
            return
        }
        val bondingCheckResult = checkStoredDeviceBondingUseCase.executeNoParams()
        if (bondingCheckResult.isError()) {
            sendCommand(InitEvent.RouteResult.BondingRequired)
            return
        }
        // Skin compatibility is the last check for IPL7 users before the final Home or
        // StandaloneTreatment choice.
        if (!currentUserSettings.skinCompatibilityCompleted) {
            sendCommand(InitEvent.RouteResult.SkinCompatibilityRequired)
            return
        }

        sendCommand(
            if (shouldShowStandaloneTreatmentFlow()) {
                InitEvent.RouteResult.StandaloneTreatment
            } else {
                InitEvent.RouteResult.Home
            }
        )
    }

    /**
     * Reports the standalone flow only while the holder's flag is set, and then returns the
     * treatment-status result. The flag is cleared whether that result is true or false, so a
     * later run of route gets false.
     */
    private suspend fun shouldShowStandaloneTreatmentFlow(): Boolean {
        if (!standaloneTreatmentConfigHelper.isStandaloneTreatmentVisible) return false
        val shouldShowStandaloneTreatmentFlow = isAnySessionToSkipUseCase.executeNoParams()
        standaloneTreatmentConfigHelper.setStandaloneTreatmentVisible(false)
        return shouldShowStandaloneTreatmentFlow
    }

    /**
     * Stores the observed model only when the first observed value is IPL7 and the settings have
     * no type. Otherwise the input comes back unchanged. An empty flow gives null, which is not
     * IPL7, so nothing is written. Example: observed IPL7 and deviceType null leads to a write of
     * a copy with IPL7.
     */
    private suspend fun updateDeviceType(userSettings: UserSettings): UserSettings {
        val selectedDeviceModel = getSelectedDeviceModelUseCase.executeNoParams().firstOrNull()
        if (selectedDeviceModel != DeviceModel.IPL7 || userSettings.deviceType != null) return userSettings

        setUserSettingsUseCase.execute(
            UpdateUserSettingsUseCase.UpdateUserSettingsParams(
                userSettings.copy(deviceType = selectedDeviceModel)
            )
        )
        // The settings are read again after the write, so the caller gets what the use case now
        // returns and not the local copy.
        return getUserSettingsUseCase.executeNoParams().first()
    }

}
