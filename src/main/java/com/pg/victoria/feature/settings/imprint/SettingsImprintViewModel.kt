/*
 * Loads the imprint markdown from screen content once, when the view model is created, and exposes
 * it as state. It also maps back presses to a navigate-back command.
 */
package com.pg.victoria.feature.settings.imprint

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.model.cms.ScreenAssets

class SettingsImprintViewModel(
    private val getScreenContentUseCase: GetScreenContentUseCase,
) : BaseViewModel<SettingsImprintViewModel.State, SettingsImprintViewModel.Command>(
    initialState = SettingsImprintViewModel.State(),
) {
    init {
        // Until this load finishes, imprintText stays at its empty default.
        launchOnIO {
            val legal =
                getScreenContentUseCase(
                    GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.ST_P),
                )
            // A null text is stored as an empty string, so the state never holds null.
            updateState { copy(imprintText = legal.text ?: "") }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            ImprintEvent.BackClicked -> sendCommand(Command.Navigation.NavigateBack)
            else -> {
                // Events other than back are left to the base view model.
                super.onLocalEvent(event)
            }
        }
    }

    data class State(
        val imprintText: String = "",
    ) : CoreObserver

    sealed class Command : CoreCallback {
        sealed class Navigation : Command() {
            object NavigateBack : Navigation()
        }
    }
}
