/*
 * Turns landing events into launched use-case calls, a state update or a home navigation effect
 * sent through sendCommand. Finishing landing marks it done through one of two use cases. It then
 * writes the selected device model into fetched user settings, adding default heads on the NC
 * path. Resetting clears the device model before navigating home. The only state is an in-memory
 * welcome flag.
 */
package com.pg.victoria.feature.app_landing

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingAsDoneUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetLandingDoneUseCaseNC
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class AppLandingViewModel(
    private val setLandingAsDoneUseCase: SetLandingAsDoneUseCase,
    private val setLandingDoneUseCaseNC: SetLandingDoneUseCaseNC,
    private val setSelectedDeviceModelUseCase: SetSelectedDeviceModelUseCase,
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
    private val setUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val getSelectedDeviceModelUseCase: ObserveDeviceModelUseCase,
) : BaseViewModel<AppLandingViewModel.State, AppLandingViewModel.AppLandingEffect>(
    initialState = State()
) {

    /**
     * Navigation is sent inside the launched block after the clearing call returns, so home
     * follows the model being set to null.
     */
    private fun resetSelectedDeviceModel() {
        launchOnIO {
            setSelectedDeviceModelUseCase(SetSelectedDeviceModelUseCase.DeviceModelParams(null)).apply {
                sendCommand(AppLandingEffect.NavigationEffect.HomeNavigationEffect)
            }
        }
    }


    /**
     * isNC picks which landing-done use case runs; both take no arguments.
     */
    private fun setLandingAsDone(isNC: Boolean) {
        launchOnIO {
            if (isNC) {
                setLandingDoneUseCaseNC()
            }else{
                setLandingAsDoneUseCase()
            }
        }
    }

    /**
     * Takes the first user settings emission and gives ownedHeads one Head per HeadType at its
     * defaultHex. It sets deviceType to the first selected model, then writes the copy back.
     */
    private fun storeDeviceHeadAndDeviceSelectionOnCloudNC() {
        launchOnIO {
            getUserSettingsUseCase().first().let { userSettings ->
                val headConfig = HeadType.values().map { headType ->
                    Head(hex = headType.defaultHex, headType)
                }
                // first() above throws if the settings flow completes empty, whereas firstOrNull
                // here yields null, and that null is then stored as deviceType.
                val deviceModel = getSelectedDeviceModelUseCase().firstOrNull()
                userSettings.copy(ownedHeads = headConfig, deviceType = deviceModel)
            }.let { userSettings ->
                setUserSettingsUseCase(UpdateUserSettingsUseCase.UpdateUserSettingsParams(userSettings))
            }
        }
    }

    /**
     * Same read-modify-write as the NC variant, but only deviceType changes, so the existing
     * ownedHeads are kept.
     */
    private fun storeDeviceSelectionOnCloud() {
        launchOnIO {
            getUserSettingsUseCase().first().let { userSettings ->

               getSelectedDeviceModelUseCase().firstOrNull().let { deviceModel ->
                    userSettings.copy(deviceType = deviceModel)
               }

            }.let { userSettings ->
                setUserSettingsUseCase(UpdateUserSettingsUseCase.UpdateUserSettingsParams(userSettings))
            }
        }
    }
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            // sendCommand runs right after both launches are issued; nothing here waits for their
            // results before navigating.
            AppLandingEvent.LandingDoneEvent -> {
                setLandingAsDone(false)
                storeDeviceSelectionOnCloud()
                sendCommand(AppLandingEffect.NavigationEffect.HomeNavigationEffect)
            }

            AppLandingEvent.LandingDoneNcEvent -> {
                setLandingAsDone(true)
                storeDeviceHeadAndDeviceSelectionOnCloudNC()
                sendCommand(AppLandingEffect.NavigationEffect.HomeNavigationEffect)
            }

            // This is only a state change, because this view model does not persist the welcome
            // flag.
            AppLandingEvent.WelcomeShownEvent -> updateState {
                currentState.withWelcomePageDone(true)
            }

            AppLandingEvent.ResetDeviceModelEvent -> resetSelectedDeviceModel()

            else -> super.onLocalEvent(event)
        }
    }

    /**
     * isWelcomePageDone starts false, and the shown code only sets it to true, through
     * WelcomeShownEvent.
     */
    data class State(
        val isWelcomePageDone: Boolean = false
    ) : CoreObserver {

        fun withWelcomePageDone(isWelcomePageDone: Boolean) =
            copy(isWelcomePageDone = isWelcomePageDone)
    }

    /**
     * HomeNavigationEffect is the single effect, sent by the reset path and both landing-done
     * paths.
     */
    sealed class AppLandingEffect : CoreCallback {
        sealed class NavigationEffect : AppLandingEffect() {
            /** Navigation Effects **/
            object HomeNavigationEffect : NavigationEffect()

        }
    }
}
