/*
 * Recognizes scanned peripherals as Victoria devices by the type byte in their advertisement and
 * turns them into Victoria values. accepts filters on the supported type bytes, while build parses
 * the scan record again to fill in type and protocol and takes address and RSSI from the
 * peripheral.
 */
package com.pg.victoria.ble.victoria

import com.pg.victoria.ble.groomingcore.client.GroomingDeviceBuilder
import com.pg.victoria.ble.groomingcore.model.Advertisement
import com.pg.victoria.ble.sdkcore.ble.PGPeripheral
import com.pg.victoria.ble.victoria.Victoria.DeviceType

object VictoriaDeviceParser : GroomingDeviceBuilder<Victoria> {
    /**
     * Victoria3 is the only listed value, so a peripheral that passes accepts builds with type
     * Victoria3 rather than Unknown.
     */
    private val SUPPORTED_BYTE_VALUES = listOf(
        DeviceType.Victoria3.byteValue
    )

    override fun accepts(pgPeripheral: PGPeripheral): Boolean {
        return SUPPORTED_BYTE_VALUES.contains(Advertisement.parse(pgPeripheral.scanRecord)
            .deviceTypeByte)
    }

    override fun build(pgPeripheral: PGPeripheral): Victoria {
        val advertisement = Advertisement.parse(pgPeripheral.scanRecord)
        return Victoria(
            macAddress = pgPeripheral.macAddress,
            deviceType = DeviceType.fromByteValue(advertisement.deviceTypeByte),
            bluetoothProtocol = advertisement.toCharacteristic(),
            rssi = pgPeripheral.rssi
        )
    }
}
