/*
 * Handles the licences screen's local events by turning a back press into a NavigateBack command
 * and passing every other event to the base class. Its state is an empty CoreObserver, so only
 * commands carry information.
 */
package com.pg.victoria.feature.settings.licences

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class LicencesViewModel : BaseViewModel<CoreObserver, LicencesViewModel.LicencesCommand>(
    initialState = object : CoreObserver {},
) {
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            LicencesEvent.BackClicked -> {
                sendCommand(LicencesCommand.Navigation.NavigateBack)
            }
            else -> super.onLocalEvent(event)
        }
    }

    sealed class LicencesCommand : CoreCallback {
        sealed class Navigation : LicencesCommand() {
            object NavigateBack : Navigation()
        }
    }
}
