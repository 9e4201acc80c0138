/*
 * Turns a notification stream into a stream of Wi-Fi state results. Each notification acts only as
 * a trigger, and the device state is read fresh through the controller.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.bluetooth.BleNotification
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

class IplDeviceWifiStateCollector(
  private val collector: FlowCollector<Result<IplDeviceData.IplDeviceWifiState>>,
  private val impl: BluetoothControllerImpl,
  private val device: VictoriaDevice
) : FlowCollector<BleNotification> {
  /**
   * Reads the Wi-Fi state again for every incoming notification and passes the result on
   */
  override suspend fun emit(value: BleNotification) {
    // The notification content is ignored. The result, success or error, is emitted as it is
    // returned, and the next notification is not handled until this read and emit finish.
    val wifiState = impl.readWifiState(device)
    collector.emit(wifiState)
  }

}
