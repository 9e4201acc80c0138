/*
 * Exposes the service UUID, built from short id 3C00 with the shared UUID pattern.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import java.util.UUID

interface CharacteristicUuids {

    companion object {
        val serviceUuid: UUID = GroomingCharacteristic.uuidFromShortId("3C00")
    }
}
