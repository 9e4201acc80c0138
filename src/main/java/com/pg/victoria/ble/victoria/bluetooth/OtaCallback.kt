/*
 * Resumes the suspended coroutine with the callback's Unit Result, passing any failure through
 * unchanged.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class OtaCallback(
    private val cont: CancellableContinuation<Unit>,
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
