/*
 * Unlike resumeWith, a failure cancels the continuation with the callback's exception as cause;
 * success resumes it with Unit.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MockWifiSsidCallback(
    private val cont: CancellableContinuation<Unit>,
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.also {
            cont.cancel(it)
        } ?: cont.resume(Unit)
    }
}
