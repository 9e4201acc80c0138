/*
 * Bridges a callback-style byte read into a suspended coroutine: a failure resumes it with the
 * same exception, while success parses the bytes into a StatusCharacteristic through a fresh
 * CharacteristicFactory.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.CharacteristicFactory
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import kotlinx.coroutines.CancellableContinuation

class CommandStatusCallback(
    private val cont: CancellableContinuation<StatusCharacteristic>,
) : (Result<ByteArray>) -> Unit {
    override fun invoke(result: Result<ByteArray>) {
        cont.resumeWith(result.exceptionOrNull()?.let {
            Result.failure(it)
        } ?: Result.success(CharacteristicFactory().createStatus(result.getOrThrow())))
    }
}
