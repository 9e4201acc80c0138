/*
 * Loads the FAQ text for the ST_R screen type when the view model is created and exposes it as
 * State.faqText. The screen renders empty text until that load finishes. Incoming
 * FaqEvent.BackPressed events are turned into a NavigateBack command for the screen to act on.
 */
package com.pg.victoria.feature.settings.faq

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.model.cms.ScreenAssets

class SettingsFaqViewModel(
    private val getScreenContentUseCase: GetScreenContentUseCase,
) : BaseViewModel<SettingsFaqViewModel.State, SettingsFaqViewModel.Command>(
    initialState = SettingsFaqViewModel.State()
) {

    init {
        // Runs once per instance, off the main thread. A null text result becomes an empty string,
        // so faqText is never null.
        launchOnIO {
            val screenAssetsResult = getScreenContentUseCase.execute(
                GetScreenContentUseCase.ScreenTypeParams(
                    screenType = ScreenAssets.ScreenType.ST_R
                )
            )
            updateState { withFaqText(screenAssetsResult.text.orEmpty()) }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            FaqEvent.BackPressed -> sendCommand(Command.NavigationCommand.NavigateBack)
            else -> super.onLocalEvent(event)
        }
    }

    sealed class Command : CoreCallback {
        sealed class NavigationCommand : Command() {
            object NavigateBack : NavigationCommand()
        }
    }

    data class State(val faqText: String = "") : CoreObserver {
        /**
         * Builds a new State instead of calling copy(). The two are the same only while faqText is
         * the sole field.
         */
        fun withFaqText(faqText: String) = State(faqText)
    }
}
