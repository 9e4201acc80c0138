/*
 * Maps the two events from the turn-on screen to navigation commands. onLocalEvent sends every
 * TurnOnEvent to handleScreenEvent and passes all other events to BaseViewModel. handleScreenEvent
 * answers ConfirmEvent with TurnOnSuccessCommand and CancelEvent with TurnOnCancelCommand through
 * sendCommand. TurnOnState has no fields.
 */
package com.pg.victoria.feature.ota.turn_on

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class OtaTurnOnViewModel : BaseViewModel<OtaTurnOnViewModel.TurnOnState, OtaTurnOnViewModel.TurnOnCommand>(
    initialState = TurnOnState()
) {

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is TurnOnEvent -> {
                handleScreenEvent(event)
            }
            else -> super.onLocalEvent(event)
        }
    }

    /**
     * It is public, so callers can also reach it directly without going through onLocalEvent.
     */
    fun handleScreenEvent(screenEvent: TurnOnEvent) {
        when (screenEvent) {

            TurnOnEvent.ConfirmEvent -> {
                sendCommand(TurnOnCommand.TurnOnNavigation.TurnOnSuccessCommand)
            }

            TurnOnEvent.CancelEvent -> {
                sendCommand(TurnOnCommand.TurnOnNavigation.TurnOnCancelCommand)
            }
        }

    }

    sealed class TurnOnCommand : CoreCallback {

        /**
         * Both commands sit under the sealed TurnOnNavigation, so a when over TurnOnNavigation
         * needs only these two branches.
         */
        sealed class TurnOnNavigation : TurnOnCommand() {

            object TurnOnSuccessCommand : TurnOnNavigation()

            object TurnOnCancelCommand : TurnOnNavigation()
        }

    }

    class TurnOnState : CoreObserver

}
