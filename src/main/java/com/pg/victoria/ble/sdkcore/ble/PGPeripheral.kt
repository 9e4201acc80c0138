/*
 * Describes one scanned BLE device by its MAC address, advertising bytes and signal strength.
 */
package com.pg.victoria.ble.sdkcore.ble

import com.polidea.rxandroidble2.scan.ScanResult

data class PGPeripheral(
    internal val macAddress: String,
    internal val scanRecord: ByteArray,
    internal val rssi: Int
) {
    internal val trimmedScanRecord = ScanRecordUtil.trimScanRecord(scanRecord)

    /**
     * Passes the record already trimmed by ScanRecordUtil, so trimmedScanRecord equals scanRecord
     * for devices built here.
     */
    internal constructor(scanResult: ScanResult) : this(
        scanResult.bleDevice.macAddress,
        ScanRecordUtil.trimScanRecord(scanResult.scanRecord.bytes),
        scanResult.rssi
    )

}
