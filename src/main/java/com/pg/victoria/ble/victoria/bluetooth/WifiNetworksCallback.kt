package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork
import kotlinx.coroutines.CancellableContinuation

class WifiNetworksCallback(
    private val cont: CancellableContinuation<List<WifiNetwork>>,
) : (Result<List<WifiNetwork>>) -> Unit {
    override fun invoke(p1: Result<List<WifiNetwork>>) {
        // An empty list still resumes as success, distinct from a failed Result.
        cont.resumeWith(p1)
    }
}
