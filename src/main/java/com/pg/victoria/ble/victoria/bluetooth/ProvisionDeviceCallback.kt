/*
 * Forwards the callback's Unit Result to the continuation; a continuation can be resumed only
 * once.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class ProvisionDeviceCallback(
    private val cont: CancellableContinuation<Unit>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
