package com.pg.victoria.ble.groomingcore.characteristic.model

import java.util.UUID

/**
 * The characteristic every command packet (get, set start and end markers, execute) is written to:
 * the 3C00 id that GetCommand and SetCommand carry through CharacteristicUuids.
 */
object UuidHolder {
    val UuidValue: UUID = CharacteristicUuids.serviceUuid
}
