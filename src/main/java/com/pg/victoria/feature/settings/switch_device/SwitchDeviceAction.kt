/*
 * Lists the intents that the switch-device screen sends to its view model through sendEvent; only
 * DeviceSelected carries data, the chosen DeviceModel.
 */
package com.pg.victoria.feature.settings.switch_device

import com.pg.victoria.core.CoreBase
import com.pg.victoria.model.feature.device_setup.DeviceModel

sealed class SwitchDeviceAction : CoreBase {
    class DeviceSelected(val selectedDeviceModel: DeviceModel) : SwitchDeviceAction()
    object NavigateToConnectedDevice : SwitchDeviceAction()
    object NavigateToNonConnectedDevice : SwitchDeviceAction()
    object NavigateBack : SwitchDeviceAction()
    object Retry : SwitchDeviceAction()
}
