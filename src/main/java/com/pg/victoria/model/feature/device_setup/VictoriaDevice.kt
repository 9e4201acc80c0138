package com.pg.victoria.model.feature.device_setup

import kotlinx.serialization.Serializable

/**
 * Represents a Victoria device
 *
 * @param macAddress The mac address of the device
 * @param deviceId identifier of the device
 * @param deviceVersion The version of the device
 * @param rssi the rssi value of the device
 */
@Serializable
data class VictoriaDevice(
    val macAddress: String? = null,
    val deviceId: String? = null,
    val deviceVersion: String? = null,
    val rssi : Int? = null,
    val bluetoothProtocolVersionCode: Int = defaultBluetoothProtocolVersion,
    val isProvisioned: Boolean = defaultIsProvisioned
){
    companion object{
        /**
         * Fields missing from input decode to these defaults: protocol version -1, provisioned
         * false. Defaults are left out on encode unless encodeDefaults is set.
         */
        const val defaultBluetoothProtocolVersion = -1
        const val defaultIsProvisioned = false
    }
}
