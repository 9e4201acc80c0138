/*
 * Events the establish-connection screen sends in: start or stop listening to Bluetooth state, and
 * continue or back clicks.
 */
package com.pg.victoria.feature.first_treatment.establish_connection

import com.pg.victoria.core.CoreBase

sealed class EstablishConnectionEvent : CoreBase {

    sealed class ListeningEvent : EstablishConnectionEvent() {
        object StartListeningEvent : ListeningEvent()
        object StopListeningEvent : ListeningEvent()
    }

    object ContinueClickedEvent : EstablishConnectionEvent()
    object BackClickedEvent : EstablishConnectionEvent()

}
