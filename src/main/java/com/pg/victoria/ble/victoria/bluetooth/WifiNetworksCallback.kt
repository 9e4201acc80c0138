/*
 * Resumes the waiting coroutine with the callback's WifiNetwork2 list as delivered, or rethrows
 * its failure at the suspension point.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import kotlinx.coroutines.CancellableContinuation

class WifiNetworksCallback(
    private val cont: CancellableContinuation<List<WifiNetwork2>>,
) : (Result<List<WifiNetwork2>>) -> Unit {
    override fun invoke(p1: Result<List<WifiNetwork2>>) {
        cont.resumeWith(p1)
    }
}
