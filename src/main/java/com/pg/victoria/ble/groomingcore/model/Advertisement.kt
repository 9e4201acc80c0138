/*
 * Holds the first six bytes of a scan record as named fields. parse builds it from a raw array,
 * and toCharacteristic turns the protocol version byte into a StatusCode.
 */
package com.pg.victoria.ble.groomingcore.model

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode

internal data class Advertisement(
    internal val manufacturerLengthByte: Byte,
    internal val adTypeManufacturerByte: Byte,
    internal val companyIdLowByte: Byte,
    internal val companyIdHighByte: Byte,
    internal val protocolVersionByte: Byte,
    internal val deviceTypeByte: Byte
) {
    /**
     * Passes the signed value of protocolVersionByte, so a byte of 0x80 arrives as -128, not 128.
     */
    internal fun toCharacteristic(): StatusCode =
        StatusCode.fromCode(protocolVersionByte.toInt())

    /**
     * Prints each byte as a signed integer, so 0xFF shows as -1.
     */
    override fun toString(): String {
        return "Advertisement(" +
                "manufacturerLengthByte=${manufacturerLengthByte.toInt()}, " +
                "adTypeManufacturerByte=${adTypeManufacturerByte.toInt()}, " +
                "companyIdLowByte=${companyIdLowByte.toInt()}, " +
                "companyIdHighByte=${companyIdHighByte.toInt()}, " +
                "protocolVersionByte=${protocolVersionByte.toInt()}, " +
                "deviceTypeByte=${deviceTypeByte.toInt()}" +
                ")"
    }

    companion object {
        internal fun parse(scanRecord: ByteArray): Advertisement {
            // Any index past the end of the array yields -1. A two-byte record therefore gives
            // four -1 fields, and a missing byte cannot be told apart from a real 0xFF.
            val manufacturerLength = scanRecord.getOrNull(0) ?: -1
            val adTypeManufacturer = scanRecord.getOrNull(1) ?: -1
            val companyIdLow = scanRecord.getOrNull(2) ?: -1
            val companyIdHigh = scanRecord.getOrNull(3) ?: -1
            val protocolVersion = scanRecord.getOrNull(4) ?: -1
            val deviceType = scanRecord.getOrNull(5) ?: -1
            return Advertisement(
                manufacturerLength,
                adTypeManufacturer,
                companyIdLow,
                companyIdHigh,
                protocolVersion,
                deviceType
            )
        }
    }

}
