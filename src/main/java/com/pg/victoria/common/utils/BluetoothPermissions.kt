/*
 * Picks the Android runtime permission names to request for Bluetooth, location and notifications,
 * based on the device API level at call time. allPermissions joins the Bluetooth and location
 * lists only, so notification permissions come solely from their own function.
 */
package com.pg.victoria.common.utils

import android.os.Build

object BluetoothPermissions {

    fun bluetoothPermissions(): List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        listOf(
            android.Manifest.permission.BLUETOOTH_SCAN,
            android.Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        listOf(
            android.Manifest.permission.BLUETOOTH,
            android.Manifest.permission.BLUETOOTH_ADMIN
        )
    }

    fun locationPermissions(): List<String> = when {
        // From API 31 no location permission is returned; API 29 and 30 get fine location, and
        // older levels get coarse location.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> emptyList()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> listOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )

        else -> listOf(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun notificationPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            emptyList()
        }

    fun allPermissions(): List<String> =
        listOf(bluetoothPermissions(), locationPermissions()).flatten()
}
