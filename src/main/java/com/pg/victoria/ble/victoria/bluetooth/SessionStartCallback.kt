/*
 * Completes the awaiting coroutine by resuming it with whatever Unit Result the callback delivers.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class SessionStartCallback(
    private val cont: CancellableContinuation<Unit>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
