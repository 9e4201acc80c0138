/*
 * Turns each screen guide navigate event into a ScreenGuideNavigateState with the same
 * destination, sent through sendCommand; the view model holds no fields of its own and forwards
 * any other event to the base class.
 */
package com.pg.victoria.feature.screen_guide.screen_guide

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class ScreenGuideViewModel :
    BaseViewModel<ScreenGuideViewModel.ScreenGuideAction, ScreenGuideViewModel.ScreenGuideState>(initialState = ScreenGuideAction()) {

    sealed class ScreenGuideState : CoreCallback {
        sealed class ScreenGuideStateBase : ScreenGuideState() {
            class ScreenGuideNavigateState(val destination: ScreenGuideDestination) :
                ScreenGuideStateBase()
        }
    }

    /**
     * Has no members; it only fills the observer type parameter.
     */
    class ScreenGuideAction : CoreObserver

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is ScreenGuideEvent.ScreenGuideNavigateEvent -> {
                sendCommand(ScreenGuideState.ScreenGuideStateBase.ScreenGuideNavigateState(destination = event.destination))
            }

            else -> super.onLocalEvent(event)
        }
    }
}
