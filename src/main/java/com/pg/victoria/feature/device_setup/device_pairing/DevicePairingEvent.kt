/*
 * Sealed set of pairing outcomes (started, succeeded, failed), delivered as CoreBase events.
 */
package com.pg.victoria.feature.device_setup.device_pairing

import com.pg.victoria.core.CoreBase

sealed class DevicePairingEvent : CoreBase {
    object PairingStarted : DevicePairingEvent()
    object PairingSucceeded : DevicePairingEvent()
    object PairingFailed : DevicePairingEvent()
}
