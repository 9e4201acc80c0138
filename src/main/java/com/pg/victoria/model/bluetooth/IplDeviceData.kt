/*
 * Decodes an IPL device status packet: byte 2 gives the device state and byte 3 the Wi‑Fi state,
 * each read as unsigned. A missing byte falls back to 0xff, which maps to NOT_YET_SET or UNKNOWN.
 * Any byte value not listed in the enums throws IllegalArgumentException from the constructor.
 */
package com.pg.victoria.model.bluetooth

class IplDeviceData (bytes: ByteArray) {

    enum class IplDeviceState(val hex: Int) {
        FACTORY(0),
        BONDED(1),
        NORMAL(2),
        OTA_UPDATE_FROM_CLOUD_READY(3),
        UNRECOVERABLE_ERROR(0xfe),
        NOT_YET_SET(0xff);

        companion object {
            private val types = values().associateBy { it.hex }

            fun findByValue(value: Int) = types[value]
                ?: throw IllegalArgumentException("IplDeviceState $value not found!")
        }
    }

    enum class IplDeviceWifiState(vararg val hex: Int) {
        CONNECTING(0),
        /**
         * Any code from 1 through 10 counts as connected, which is why findByValue searches each
         * constant's list of codes.
         */
        CONNECTED(1, 2, 3, 4, 5, 6, 7, 8, 9, 0xa),
        UNKNOWN(0xff),
        DISCONNECTED(0xfe);

        companion object {
            fun findByValue(value: Int) = values().firstOrNull { it ->
                it.hex.any { it == value }
            }
                ?: throw IllegalArgumentException("IplDeviceWifiState $value not found!")
        }


    }

    val iplDeviceState: IplDeviceState
    val iplDeviceWifiState: IplDeviceWifiState

    init {
        // Bytes are read as unsigned values (0..255)
        iplDeviceState = IplDeviceState.findByValue(bytes.getOrNull(2)?.toInt()?.and(0xff) ?: 0xff)
        iplDeviceWifiState = IplDeviceWifiState.findByValue(bytes.getOrNull(3)?.toInt()?.and(0xff) ?: 0xff)
    }
}
