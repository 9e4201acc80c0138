package com.pg.victoria.feature.skin_compatibility

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

/**
 * The observer has no overrides, so this view model reports only through commands.
 */
internal class GetReadyViewModel: BaseViewModel<CoreObserver, GetReadyViewModel.ReadyCommand>(initialState = object : CoreObserver {}) {
    /**
     * A sealed class defining the one-time commands (side effects) this ViewModel can issue
     * to the UI. Commands are used for actions like navigation that should only occur once.
     */
    sealed class ReadyCommand : CoreCallback {

        sealed class ReadyNavigation : ReadyCommand() {
            /** Instructs the UI to navigate to the skin compatibility screen. */
            object NavigateToSkinCompat : ReadyNavigation()
        }

    }

    /**
     * Handles the events of the skin compatibility feature.
     */
    fun onSkinCompatEvent(event: SkinCompatEvent) {
        // Exhaustive over the sealed SkinCompatEvent, so a new event does not compile until it is
        // handled here.
        when (event) {
            // Respond to the BeginClicked event by sending a navigation command.
            SkinCompatEvent.BeginClicked -> sendCommand(ReadyCommand.ReadyNavigation.NavigateToSkinCompat)
        }
    }

    /**
     * Routes an incoming event to the correct handler.
     */
    override fun onLocalEvent(event: CoreBase) {
        // Only SkinCompatEvent is handled here. Any other event goes to the base class unchanged.
        when (event) {
            // If the event is a SkinCompatEvent, pass it to its dedicated handler.
            is SkinCompatEvent -> onSkinCompatEvent(event)
            // Pass any other events to the parent class for default handling.
            else -> super.onLocalEvent(event)
        }
    }
}
