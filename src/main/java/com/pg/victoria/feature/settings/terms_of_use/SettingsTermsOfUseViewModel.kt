/*
 * Holds the terms-of-use text for the settings screen and turns its back event into a navigation
 * command. Construction starts a one-time content load that writes the text into State, and
 * onLocalEvent maps BackClicked to NavigateBack and hands every other event to the base class.
 */
package com.pg.victoria.feature.settings.terms_of_use

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.model.cms.ScreenAssets

class SettingsTermsOfUseViewModel(
	private val getScreenContentUseCase: GetScreenContentUseCase,
) : BaseViewModel<SettingsTermsOfUseViewModel.State, SettingsTermsOfUseViewModel.TermsOfUseCommand>(
	initialState = SettingsTermsOfUseViewModel.State()
) {

	init {
		launchOnIO {
			getScreenContentUseCase.execute(GetScreenContentUseCase.ScreenTypeParams(ScreenAssets.ScreenType.ST_M))
				.also { screenAssets ->
					updateState { copy(touText = screenAssets.text.orEmpty()) }
				}
		}
	}

	override fun onLocalEvent(event: CoreBase) {
		when (event) {
			TermsOfUseEvent.BackClicked -> {
				sendCommand(TermsOfUseCommand.NavigationCommand.NavigateBack)
			}
			else -> {
				super.onLocalEvent(event)
			}
		}
	}

	sealed class TermsOfUseCommand : CoreCallback {
		sealed class NavigationCommand : TermsOfUseCommand() {
			object NavigateBack : NavigationCommand()
		}
	}

	data class State(
		val touText: String = "",
	) : CoreObserver
}
