/*
 * Logs an error raised while collecting Bluetooth state, both to Timber and to the shared log
 * flow.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import timber.log.Timber

suspend fun BluetoothControllerImpl.logConnectionStateError(error: Throwable) {
    val message = "Error during the catching BLE state: ${error}"
    Timber.d(message)
    logSharedFlow.emit(message)
}
