/*
 * Resumes the suspended coroutine with the callback's Result unchanged, success or failure alike.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class ConsumerIdCallback(
    private val cont: CancellableContinuation<Unit>,
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
