/*
 * Resumes the waiting coroutine with the protocol name string, or with the callback's exception on
 * failure.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class ProtocolNameCallback(
    private val cont: CancellableContinuation<String>,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        cont.resumeWith(result)
    }
}
