/*
 * Resumes the awaiting coroutine with the SSID string from the callback, or with its failure.
 */
package com.pg.victoria.ble.victoria.bluetooth

import kotlinx.coroutines.CancellableContinuation

class LastWifiSsidCallback(
    private val cont: CancellableContinuation<String>,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        cont.resumeWith(result)
    }
}
