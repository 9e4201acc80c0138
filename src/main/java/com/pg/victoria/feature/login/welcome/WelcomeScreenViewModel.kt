/*
 * Handles welcome screen events. Both skip and continue mark the welcome step as done through the
 * use case, then send a navigation command that tells the screen where to go next. The view model
 * keeps no screen state of its own, so its initial state is an empty observer object.
 */
package com.pg.victoria.feature.login.welcome

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.welcome.usecase.IsWelcomeDoneUseCase
import com.pg.victoria.domain.feature.welcome.usecase.SetWelcomeDoneUseCase

class WelcomeScreenViewModel(
    private val setWelcomeScreenDoneUseCase: SetWelcomeDoneUseCase,
    private val isWelcomeDoneUseCase: IsWelcomeDoneUseCase,
) : BaseViewModel<CoreObserver, WelcomeScreenViewModel.WelcomeCommand>(initialState = object : CoreObserver {}) {

    fun setNewLandingAsDone() {
        launchOnIO {
            setWelcomeScreenDoneUseCase()
        }
    }

    // Skip and continue differ only in which screen they target; any other event falls through to
    // the base class handler.
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            WelcomeEvent.SkipEvent -> {
                setNewLandingAsDone()
                sendCommand(WelcomeCommand.NavigationCommand.NavigateToAltScreen)
            }
            WelcomeEvent.ContinueEvent -> {
                setNewLandingAsDone()
                sendCommand(WelcomeCommand.NavigationCommand.NavigateToNextScreen)
            }
            else -> super.onLocalEvent(event)
        }
    }

    sealed class WelcomeCommand: CoreCallback {
        sealed class NavigationCommand: WelcomeCommand() {
            object NavigateToNextScreen : NavigationCommand()
            object NavigateToAltScreen : NavigationCommand()
        }
    }
}
