/*
 * Sealed set of device connectivity screens. Pairing and reset are nested under
 * SettingsDestination, so a `when` can match both together or each one alone.
 */
package com.pg.victoria.feature.settings.device_connectivity

import com.pg.victoria.core.CoreBase

sealed class DeviceConnectivityRoute : CoreBase {
    sealed class SettingsDestination : DeviceConnectivityRoute() {
        object PairingDestination : SettingsDestination()
        object ResetDestination : SettingsDestination()
    }

    object HomeDestination : DeviceConnectivityRoute()
    object DetailsDestination : DeviceConnectivityRoute()
    object ErrorDestination : DeviceConnectivityRoute()
}
