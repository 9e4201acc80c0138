/*
 * Defines the support screen's input events as singleton objects, which the view model matches
 * exhaustively.
 */
package com.pg.victoria.feature.settings.support

import com.pg.victoria.core.CoreBase

sealed class Event : CoreBase {
    object BackClicked : Event()
    object ShowUxCamIdDialog : Event()
    object DismissUxCamIdDialog : Event()
    object SendLogsClicked : Event()
    object DismissErrorDialog : Event()
}
