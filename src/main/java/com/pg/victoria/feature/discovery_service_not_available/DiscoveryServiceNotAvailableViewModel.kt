/*
 * Maps LanguageChoice events to navigation commands for the not-available screen. SystemDefault
 * sends NavigateBack at once. SpecificLocale first runs InitAuthenticationUseCase with that locale
 * on the IO launcher, then sends NavigateToInit. onLocalEvent routes LanguageChoice events here
 * and passes anything else to BaseViewModel, and ScreenState holds no data.
 */
package com.pg.victoria.feature.discovery_service_not_available

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.authentication.usecase.InitAuthenticationUseCase

class DiscoveryServiceNotAvailableViewModel(
    val initAuthenticationUseCase: InitAuthenticationUseCase
) : BaseViewModel<DiscoveryServiceNotAvailableViewModel.ScreenState, DiscoveryServiceNotAvailableViewModel.ScreenCommand>(
    initialState = ScreenState()
) {
    fun onScreenEvent(screenEvent: LanguageChoice) {
        when (screenEvent) {
            LanguageChoice.SystemDefault -> {
                sendCommand(ScreenCommand.NavigationCommand.NavigateBack)
            }
            is LanguageChoice.SpecificLocale -> {
                // NavigateToInit is sent only after execute returns without throwing. This keeps
                // navigation from running ahead of the authentication setup for the chosen locale.
                launchOnIO {
                    initAuthenticationUseCase.execute(InitAuthenticationUseCase.Params(screenEvent.locale))
                    sendCommand(ScreenCommand.NavigationCommand.NavigateToInit)
                }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        if (event is LanguageChoice) {
            onScreenEvent(event)
        } else {
            // Non-LanguageChoice events keep the base class's handling.
            super.onLocalEvent(event)
        }
    }

    class ScreenState : CoreObserver

    sealed class ScreenCommand : CoreCallback {
        sealed class NavigationCommand : ScreenCommand() {
            object NavigateBack : NavigationCommand()
            object NavigateToInit : NavigationCommand()
        }
    }
}
