/*
 * Closed set of singleton landing events that AppLandingViewModel.onLocalEvent matches to persist
 * progress, navigate or update state.
 */
package com.pg.victoria.feature.app_landing

import com.pg.victoria.core.CoreBase

sealed class AppLandingEvent : CoreBase {
    object WelcomeShownEvent : AppLandingEvent()

    object LandingDoneEvent : AppLandingEvent()

    object LandingDoneNcEvent : AppLandingEvent()

    object ResetDeviceModelEvent : AppLandingEvent()

}
