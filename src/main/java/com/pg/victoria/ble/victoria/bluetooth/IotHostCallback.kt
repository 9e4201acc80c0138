/*
 * Resumes the waiting coroutine with the Unit Result as given, success or the thrown error.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class IotHostCallback(
    private val cont: CancellableContinuation<Unit>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
