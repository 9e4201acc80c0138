/*
 * Declares the confirm and cancel events handled by OtaTurnOnViewModel.
 */
package com.pg.victoria.feature.ota.turn_on

import com.pg.victoria.core.CoreBase

sealed class TurnOnEvent : CoreBase {

    /*local*/
    object ConfirmEvent : TurnOnEvent()

    object CancelEvent : TurnOnEvent()

}
