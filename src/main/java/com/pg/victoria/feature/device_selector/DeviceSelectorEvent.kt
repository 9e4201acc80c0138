/*
 * Events sent from the device selector screen to its view model: a picked device model or a
 * continue tap.
 */
package com.pg.victoria.feature.device_selector

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.device_setup.DeviceModel

sealed class DeviceSelectorEvent: CoreBase {
    class DeviceSelected(val selectedDeviceModel: DeviceModel) : DeviceSelectorEvent()
    object ContinueClicked : DeviceSelectorEvent()
}
