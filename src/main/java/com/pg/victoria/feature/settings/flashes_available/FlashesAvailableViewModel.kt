/*
 * Reads the device's total flash count into screen state and turns back presses into a
 * navigate-back command. Loading starts from init, so the count is requested once when the view
 * model is created. Callers may call loadFiredFlashes again later to refresh the value.
 */
package com.pg.victoria.feature.settings.flashes_available

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceInfoUseCase

class FlashesAvailableViewModel(
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
) : BaseViewModel<FlashesAvailableViewModel.State, FlashesAvailableViewModel.Command>(
    initialState = FlashesAvailableViewModel.State(),
) {
    init {
        loadFiredFlashes()
    }

    fun loadFiredFlashes() {
        launchOnIO {
            // A failed lookup becomes null here, so the state is left as it is and no error is
            // reported.
            val deviceInfo = getDeviceInfoUseCase().getOrNull()
            // If the info or its total is null, firedFlashes keeps its previous value, which is 0
            // until a load succeeds.
            deviceInfo?.totalFlashes?.let { totalFlashes ->
                updateState { copy(firedFlashes = totalFlashes.toInt()) }
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            // Any other event is passed on to the base view model.
            FlashesAvailableEvent.BackClicked -> sendCommand(Command.Navigation.NavigateBack)
            else -> super.onLocalEvent(event)
        }
    }

    data class State(
        val firedFlashes: Int = 0,
    ) : CoreObserver

    sealed class Command : CoreCallback {
        sealed class Navigation : Command() {
            object NavigateBack : Navigation()
        }
    }
}
