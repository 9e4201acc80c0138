/*
 * accepts tests a PGPeripheral and build converts one into T.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.sdkcore.ble.PGPeripheral

interface GroomingDeviceBuilder<T> {
    fun accepts(pgPeripheral: PGPeripheral): Boolean
    fun build(pgPeripheral: PGPeripheral): T
}
