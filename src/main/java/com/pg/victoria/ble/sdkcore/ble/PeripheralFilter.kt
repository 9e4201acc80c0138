/*
 * Declares a single predicate over scanned PGPeripheral values.
 */
package com.pg.victoria.ble.sdkcore.ble

interface PeripheralFilter {
    fun matches(pgPeripheral: PGPeripheral): Boolean
}
