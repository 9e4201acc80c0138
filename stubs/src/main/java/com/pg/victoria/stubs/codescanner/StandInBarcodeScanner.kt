// Stand-in for the device camera behind the served play-services code scanner (GmsBarcodeScanner),
// which needs a camera and Google Play services. startScan() hands back, as the scanned barcode's
// raw value, the text held in `scannedCode` (set by whoever stands in front of the camera, such as
// a test); with nothing held, the scan ends cancelled, as when the user backs out of the scanner.
package com.pg.victoria.stubs.codescanner

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner

class StandInBarcodeScanner : GmsBarcodeScanner {

    override fun startScan(): Task<Barcode> {
        val code = scannedCode ?: return Tasks.forCanceled()
        return Tasks.forResult(Barcode(QrSource(code)))
    }

    override fun getOptionalFeatures(): Array<Feature> = emptyArray()

    private class QrSource(private val code: String) : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = if (code.contains("://")) Barcode.TYPE_URL else Barcode.TYPE_TEXT
        override fun getBoundingBox(): Rect? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue() = code
        override fun getRawValue() = code
        override fun getRawBytes() = code.toByteArray()
        override fun getCornerPoints(): Array<Point>? = null
    }

    companion object {
        /** The code in front of the camera; null means the user cancels the scan. */
        @Volatile
        @JvmStatic
        var scannedCode: String? = null
    }
}
