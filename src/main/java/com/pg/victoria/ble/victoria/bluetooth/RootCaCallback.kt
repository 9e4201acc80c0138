/*
 * Resumes the waiting coroutine with the Unit Result, so a failure is rethrown at the suspension
 * point.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class RootCaCallback(
    private val cont: CancellableContinuation<Unit>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
