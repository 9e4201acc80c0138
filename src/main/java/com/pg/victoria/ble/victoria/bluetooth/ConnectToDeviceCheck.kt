package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.victoria.VictoriaStatus

/**
 * Predicate that decides whether a [VictoriaStatus] indicates the
 * connection is established.
 */
internal class ConnectToDeviceCheck {
    /**
     * True only for Connected. Every other status yields false.
     */
    suspend operator fun invoke(event: VictoriaStatus): Boolean =
        event is VictoriaStatus.Connected
}
