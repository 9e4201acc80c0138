/*
 * Assembles the Bluetooth stack bottom-up: a BluetoothAPI over an RxBleClient, a
 * VictoriaDeviceInteractor and a BlueBlade client sharing that one API, and a
 * VictoriaBluetoothInteractorImpl bound to the caller's scope, returned behind a
 * BluetoothInteractorFacade.
 */
package com.pg.victoria.ble.victoria.bluetooth

import android.content.Context
import com.pg.victoria.ble.groomingcore.characteristic.CharacteristicFactory
import com.pg.victoria.ble.groomingcore.client.BlueBlade
import com.pg.victoria.ble.sdkcore.ble.BluetoothAPI
import com.pg.victoria.ble.victoria.VictoriaDeviceInteractor
import com.pg.victoria.ble.victoria.VictoriaDeviceParser
import com.polidea.rxandroidble2.RxBleClient
import kotlinx.coroutines.CoroutineScope

class BluetoothInteractorFactory {
    /**
     * Each call builds a new stack; unless rxBleClient is supplied, a new one is created from
     * context.
     */
    fun createInteractor(context: Context, externalScope: CoroutineScope, rxBleClient: RxBleClient = RxBleClient.create(context)) : BluetoothInteractorFacade {
        val bluetoothApi = BluetoothAPI(context, rxBleClient)
        val deviceInteractor =
            VictoriaDeviceInteractor(bluetoothApi, CharacteristicFactory())
        val groomingClientSdk= BlueBlade(
            bluetoothApi,
            deviceInteractor,
            VictoriaDeviceParser
        )
        return BluetoothInteractorFacade(VictoriaBluetoothInteractorImpl(groomingClientSdk, externalScope))
    }
}
