/*
 * Pairs an RxAndroidBle connection with a CommandQueue as one value.
 */
package com.pg.victoria.ble.sdkcore.ble

import com.polidea.rxandroidble2.RxBleConnection

internal data class ConnectionHolder(
    internal val connection: RxBleConnection,
    internal val bleCommandQueue: CommandQueue
)
