/*
 * Resumes the waiting coroutine with the version string, or rethrows the callback's failure there.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class DeviceVersionCallback(
    private val cont: CancellableContinuation<String>,
) : (Result<String>) -> Unit {
    override fun invoke(p1: Result<String>) {
        cont.resumeWith(p1)
    }
}
