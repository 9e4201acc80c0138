/*
 * Describes a discovered device by MAC address, device type, protocol status and signal strength,
 * and exposes the MAC as its DeviceAddressSource address.
 */
package com.pg.victoria.ble.victoria

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.groomingcore.client.DeviceAddressSource

data class Victoria(
    val macAddress: String,
    val deviceType: DeviceType,
    val bluetoothProtocol: StatusCode,
    val rssi: Int
) : DeviceAddressSource {
    override val address: String
        get() = macAddress

    enum class DeviceType(val byteValue: Byte) {
        Victoria3(0x61),
        Unknown(-1);

        companion object {
            /**
             * Any byte without a match maps to Unknown; for example, 0x61 gives Victoria3 and 0x62
             * gives Unknown.
             */
            fun fromByteValue(value: Byte): DeviceType =
                values().firstOrNull { it.byteValue == value } ?: Unknown
        }
    }
}
