/*
 * Screen events for the treatment-method step: three become navigation commands and two show or
 * hide the info dialog.
 */
package com.pg.victoria.feature.first_treatment.treatment_method

import com.pg.victoria.core.CoreBase

sealed class ScreenEvent2 : CoreBase{
    object ContinueEvent : ScreenEvent2()
    object BackEvent : ScreenEvent2()
    object ShowInfoEvent : ScreenEvent2()
    object SkipEvent : ScreenEvent2()
    object HideInfoEvent : ScreenEvent2()
}
