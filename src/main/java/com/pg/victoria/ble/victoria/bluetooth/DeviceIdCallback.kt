/*
 * Resumes the waiting coroutine with the device id string or the callback's exception.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class DeviceIdCallback(
    private val cont: CancellableContinuation<String>,
) : (Result<String>) -> Unit {
    override fun invoke(p1: Result<String>) {
        cont.resumeWith(p1)
    }
}
