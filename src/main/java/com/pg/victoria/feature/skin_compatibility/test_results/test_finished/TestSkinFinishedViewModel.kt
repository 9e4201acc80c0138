/*
 * Holds the completion screen's gender and user name and turns the finish click into a navigation
 * command. On creation it reads user settings once in the background and copies the values into
 * state, using defaults when they are missing.
 */
package com.pg.victoria.feature.skin_compatibility.test_results.test_finished

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.user_settings.Gender

import kotlinx.coroutines.flow.first

class TestSkinFinishedViewModel(
    private val getUserSettingsUseCase: FetchUserSettingsUseCase,
) : BaseViewModel<TestSkinFinishedViewModel.State, TestSkinFinishedViewModel.TestSkinFinishedEffect>(
    initialState = State(),
) {

    init {
        launchOnIO {
            // first() takes only the initial emission, so later settings changes do not reach this
            // screen; until it arrives, the State defaults are shown.
            getUserSettingsUseCase.executeNoParams().first().let { userSettings ->
                updateState {
                    copy(gender = userSettings.gender ?: Gender.defaultValue, userName = userSettings.givenName.orEmpty())
                }
            }
        }
    }

    /**
     * FinishClicked becomes a NavigateNextEffect command, and any other event goes to the base
     * handler.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            TestSkinFinishedEvent.FinishClicked -> {
                sendCommand(TestSkinFinishedEffect.NavigationEffect.NavigateNextEffect)
            }

            else -> super.onLocalEvent(event)
        }
    }

    sealed class TestSkinFinishedEffect : CoreCallback {

        sealed class NavigationEffect : TestSkinFinishedEffect() {
            object NavigateNextEffect : NavigationEffect()
        }
    }

    data class State(
        val gender: Gender = Gender.defaultValue,
        val userName: String = "",
    ) : CoreObserver
}
