/*
 * Thrown by ExecuteCommand when an error status arrives; the default message embeds
 * command.byteToHex(), and the status stays private.
 */
package com.pg.victoria.ble.groomingcore.client

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.sdkcore.util.byteToHex

class ExecuteCommandException(
        private val command: Byte,
        private val status: StatusCharacteristic,
        message: String = "Error status from device when executing command - ${command.byteToHex()}"
) : Exception(message)
