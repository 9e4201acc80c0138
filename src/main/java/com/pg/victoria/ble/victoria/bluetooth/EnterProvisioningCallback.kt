/*
 * Completes the suspended caller with the callback's Unit Result, so a failure surfaces as its
 * exception.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class EnterProvisioningCallback(
    private val cont: CancellableContinuation<Unit>,
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resumeWith(result)
    }
}
