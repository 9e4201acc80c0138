/*
 * Binds the Victoria device to the shared grooming interactor and passes the Bluetooth API and
 * characteristic factory through unchanged, adding no behavior of its own.
 */
package com.pg.victoria.ble.victoria

import com.pg.victoria.ble.groomingcore.characteristic.CharacteristicFactory
import com.pg.victoria.ble.groomingcore.client.BaseGroomingDeviceInteractor
import com.pg.victoria.ble.sdkcore.ble.BluetoothAPI

internal class VictoriaDeviceInteractor(
    bluetoothApi: BluetoothAPI,
    characteristicParser: CharacteristicFactory
) : BaseGroomingDeviceInteractor(bluetoothApi, characteristicParser)
