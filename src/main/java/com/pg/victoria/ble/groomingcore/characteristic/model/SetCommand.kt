/*
 * Describes a set request: a command byte, flags for memory-buffer and file-buffer use, whether a
 * response is expected, and an index.
 */
package com.pg.victoria.ble.groomingcore.characteristic.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SetCommand(
    val value: Byte,
    val memBufferUsed: Boolean,
    val fileBufferUsed: Boolean,
    val needsResponse: Boolean,
    val index: Int
) : Parcelable, CharacteristicUuids {

    /**
     * useCommand2 and hasData map by position onto memBufferUsed and fileBufferUsed; by default a
     * response is expected and index is -1.
     */
    constructor(
        commandValue: CommandValue,
        useCommand2: Boolean = false,
        hasData: Boolean = false,
        needsResponse: Boolean = true,
        index: Int = -1
    ) : this(commandValue.value, useCommand2, hasData, needsResponse, index)

    companion object
}
