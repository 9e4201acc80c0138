/*
 * Converts device query fields into the model DeviceInfo, translating the generated status enum
 * into the model enum.
 */
package com.pg.victoria.data.common.mapper

import com.pg.victoria.fragment.DeviceFields
import com.pg.victoria.model.feature.device_setup.DeviceInfo
import com.pg.victoria.type.DeviceStatus

/**
 * A null status stays null instead of getting a default; deviceType goes through toDeviceType and
 * the other fields are copied as read.
 */
fun DeviceFields.toDeviceInfo() = DeviceInfo(
    deviceId = deviceId(),
    deviceType = deviceType().toDeviceType(),
    firmwareVersion = firmwareVersion(),
    totalFlashes = totalFlashes(),
    deviceStatus = status()?.toDeviceStatus()
)

fun DeviceStatus.toDeviceStatus() = when (this) {
    DeviceStatus.ERROR -> com.pg.victoria.model.feature.device_setup.DeviceStatus.ERROR
    DeviceStatus.FACTORY -> com.pg.victoria.model.feature.device_setup.DeviceStatus.FACTORY
    DeviceStatus.PROVISIONED -> com.pg.victoria.model.feature.device_setup.DeviceStatus.PROVISIONED
}
