/*
 * Adapts a GroomingDeviceBuilder to PeripheralFilter: a peripheral matches exactly when the
 * builder's accepts returns true, and build is never called here.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.sdkcore.ble.PGPeripheral
import com.pg.victoria.ble.sdkcore.ble.PeripheralFilter

class GroomingDeviceMatcher(private val groomingDeviceBuilder: GroomingDeviceBuilder<*>) : PeripheralFilter {

    override fun matches(pgPeripheral: PGPeripheral): Boolean {
        return groomingDeviceBuilder.accepts(pgPeripheral)
    }
}
