/*
 * Loads the privacy notice text and turns a back press into a back-navigation command. On creation
 * it fetches content for the CA_NOTICE screen type through GetScreenContentUseCase and stores the
 * text in State. noticeText stays at its default until that load finishes. BackPressedEvent yields
 * NavigateBackCommand, and every other event goes to the base class.
 */
package com.pg.victoria.feature.privacy_notice

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.model.cms.ScreenAssets

class PrivacyNoticeViewModel(private val getScreenContentUseCase: GetScreenContentUseCase
) : BaseViewModel<PrivacyNoticeViewModel.State, PrivacyNoticeViewModel.PrivacyNoticeCommand>(
    initialState = State()
) {

    init {
        // Runs once for each view model instance because it is started from init.
        launch {
            val assets = getScreenContentUseCase.execute(GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.CA_NOTICE))
            updateState {
                // A null text is stored as "", the same value as the default in State.
                copy(noticeText = assets.text ?: "")
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            PrivacyNoticeEvent.BackPressedEvent -> {
                sendCommand(PrivacyNoticeCommand.PrivacyNoticeNavigation.NavigateBackCommand)
            }

            else -> super.onLocalEvent(event)
        }
    }

    sealed class PrivacyNoticeCommand : CoreCallback {

        sealed class PrivacyNoticeNavigation : PrivacyNoticeCommand() {
            object NavigateBackCommand : PrivacyNoticeNavigation()
        }
    }

    data class State(
        val noticeText: String = ""
    ) : CoreObserver

}
