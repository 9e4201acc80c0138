/*
 * Answers the OneTrust test screen's opening event by sending one ready state through sendCommand;
 * every other event goes to the base class's onLocalEvent.
 */
package com.pg.victoria.feature.screen_guide.onetrust_sdk_test

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver

class ScreenGuideOneTrustViewModel :
    BaseViewModel<CoreObserver, ScreenGuideOneTrustViewModel.OneTrustTestState>(initialState = object : CoreObserver {}) {

    sealed class OneTrustTestState : CoreCallback {

        sealed class OneTrustTestStateBase : OneTrustTestState() {
            object OneTrustTestReady : OneTrustTestStateBase()
        }

    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            // Matched by equality against the singleton object, so no is-check is needed.
            OneTrustTestEvent.OneTrustTestOpened -> {
                sendCommand(OneTrustTestState.OneTrustTestStateBase.OneTrustTestReady)
            }
            else -> super.onLocalEvent(event)
        }
    }

}
