/*
 * Resumes the suspended caller with the callback's Unit Result, success or failure unchanged.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class SessionFinishCallback(
    private val cont: CancellableContinuation<Unit>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
