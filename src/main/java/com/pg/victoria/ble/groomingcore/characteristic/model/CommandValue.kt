/*
 * Lets command enums supply the single byte that the GetCommand and SetCommand constructors read.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

interface CommandValue {
    val value: Byte
}
