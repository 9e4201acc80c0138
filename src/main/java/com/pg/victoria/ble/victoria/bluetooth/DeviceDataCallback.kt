/*
 * Hands the callback's byte-array Result straight to the waiting continuation, passing failures
 * through as exceptions.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class DeviceDataCallback(
    private val cont: CancellableContinuation<ByteArray>,
) : (Result<ByteArray>) -> Unit {
    override fun invoke(p1: Result<ByteArray>) {
        cont.resumeWith(p1)
    }
}
