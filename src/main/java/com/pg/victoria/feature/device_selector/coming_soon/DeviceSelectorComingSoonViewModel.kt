/*
 * Logic for the coming-soon screen: it holds no state of its own and turns a back click into a
 * NavigateBack command for the screen to act on.
 */
package com.pg.victoria.feature.device_selector.coming_soon

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class DeviceSelectorComingSoonViewModel : BaseViewModel<DeviceSelectorComingSoonViewModel.State, DeviceSelectorComingSoonViewModel.Command>(
    initialState = DeviceSelectorComingSoonViewModel.State(),
) {

    sealed class Command : CoreCallback {
        sealed class Navigation : Command() {
            object NavigateBack : Navigation()
        }
    }

    class State : CoreObserver

    fun onScreenEvent(event: DeviceSelectorComingSoonEvent) {
        when (event) {
            DeviceSelectorComingSoonEvent.BackClicked -> sendCommand(Command.Navigation.NavigateBack)
        }
    }

    /**
     * Passes this screen's events to onScreenEvent and hands any other event to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is DeviceSelectorComingSoonEvent -> onScreenEvent(event)
            else -> super.onLocalEvent(event)
        }
    }
}
