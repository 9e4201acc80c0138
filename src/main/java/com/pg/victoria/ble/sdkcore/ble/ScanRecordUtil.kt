package com.pg.victoria.ble.sdkcore.ble

/**
 * Recursively trims the scan record until it starts with a manufacturer specific data structure (type 0xFF)
 * or is shorter than two bytes.
 */
object ScanRecordUtil {
    internal fun trimScanRecord(scanRecord: ByteArray): ByteArray {
        if (scanRecord.size < 2) return scanRecord

        val length = scanRecord[0].toUByte()
        val type = scanRecord[1].toUByte()

        return if (type == 0xFFu.toUByte()) {
            scanRecord
        } else {
            // Each recursion skips this structure (its length byte plus length bytes), so the array
            // gets strictly shorter. For example, size 10 with length 2 drops 3 bytes and leaves 7.
            val dropCount = (length + 1u).toInt()
            if (dropCount <= 0) return ByteArray(0)
            trimScanRecord(scanRecord.drop(dropCount).toByteArray())
        }
    }
}
