/*
 * Passes the callback's byte-array Result to the continuation, resuming the caller with data or
 * the exception.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class SessionDataCallback(
    private val cont: CancellableContinuation<ByteArray>,
) : (Result<ByteArray>) -> Unit {
    override fun invoke(p1: Result<ByteArray>) {
        cont.resumeWith(p1)
    }
}
