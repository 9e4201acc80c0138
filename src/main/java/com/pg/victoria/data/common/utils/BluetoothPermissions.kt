/*
 * Chooses which Bluetooth permissions to request, based on the Android version running on the
 * device.
 */
package com.pg.victoria.data.common.utils

import android.Manifest
import android.os.Build

object BluetoothPermissions {
    fun getBluetoothPermissions(): List<String> {
        // On API 31 (S) and above, the scan and connect permissions replace the legacy BLUETOOTH
        // and BLUETOOTH_ADMIN pair.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        }
    }
}
