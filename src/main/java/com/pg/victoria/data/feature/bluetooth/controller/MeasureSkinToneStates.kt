package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart

/**
 * Filters all Ble push notifications but the Notify States for **CommandEnd** and passes the
 * measured skin tone to [downFlow].
 */
suspend fun BluetoothControllerImpl.collectSkinTone(
    victoriaDevice: VictoriaDevice,
    victoria: Victoria,
    downFlow: FlowCollector<Result<Int>>
) {
    // onStart starts the measurement each time this pipeline is collected, before connectionStates
    // is collected.
    val pipeLine = this@collectSkinTone.connectionStates
        .onStart { downFlow.measureSkinTone(this@collectSkinTone, victoriaDevice, victoria) }
        .let(::SkinToneFilterFlow)
        .let {
            // This suspends until upstream completes or a collector throws. The filter keeps
            // non-CommandEnd reasons away from the measuring collector.
            it.collect(MeasureSkinToneCollector(bluetoothControllerImpl = this, victoria, downFlow))
        }
    return pipeLine
}
