/*
 * Pairs a device id and type with nullable firmware version, flash total and status fields.
 */
package com.pg.victoria.model.feature.device_setup

data class DeviceInfo(
    val deviceId: String,
    val deviceType: DeviceType,
    val firmwareVersion: String?,
    val totalFlashes: Int?,
    val deviceStatus: DeviceStatus?
) {
    companion object {
        const val MAX_FLASH_COUNT = 400000
    }
}
