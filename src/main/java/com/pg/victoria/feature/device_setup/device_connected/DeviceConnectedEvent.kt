/*
 * Defines the one user event on the device-connected screen: finishing setup.
 */
package com.pg.victoria.feature.device_setup.device_connected

import com.pg.victoria.core.CoreBase

sealed class DeviceConnectedEvent : CoreBase {
    data object OnFinishSetupClicked : DeviceConnectedEvent()
}
