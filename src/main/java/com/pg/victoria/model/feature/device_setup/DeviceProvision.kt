/*
 * Groups a private key, certificate and device id, all as plain strings.
 */
package com.pg.victoria.model.feature.device_setup

data class DeviceProvision(
    val privateKey: String,
    val certificate: String,
    val deviceId: String
)
