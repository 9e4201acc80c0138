/*
 * Handles local events for the forced-update screen: onLocalEvent hands each ForceUpdateEvent to
 * onForceUpdateEvent, which answers Dismiss by sending ShowUpdateDialogAction through sendCommand,
 * and passes every other event to BaseViewModel.
 */
package com.pg.victoria.feature.force_update

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class ForceUpdateViewModel : BaseViewModel<ForceUpdateViewModel.ForceUpdateState, ForceUpdateViewModel.ForceUpdateViewEvent>(initialState = ForceUpdateState()) {

    /**
     * The state holds no fields.
     */
    class ForceUpdateState : CoreObserver

    sealed class ForceUpdateViewEvent : CoreCallback {
        sealed class ForceUpdateAction : ForceUpdateViewEvent() {
            object ShowUpdateDialogAction : ForceUpdateAction()
        }
    }

    fun onForceUpdateEvent(event: ForceUpdateEvent) {
        when (event) {
            // Dismissing does not end the flow; it asks the view to show the update dialog again.
            ForceUpdateEvent.Dismiss -> {
                sendCommand(ForceUpdateViewEvent.ForceUpdateAction.ShowUpdateDialogAction)
            }
        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ForceUpdateEvent -> onForceUpdateEvent(event)
            else -> super.onLocalEvent(event)
        }
    }
}
