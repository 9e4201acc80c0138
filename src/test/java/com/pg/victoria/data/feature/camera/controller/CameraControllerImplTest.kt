/*
 * Drives GetHeadsFromQRCodeUseCase through CameraControllerImpl and ParseMultiSkuCodeUseCase under
 * Robolectric. Scan results come either from StandInBarcodeScanner's shared scannedCode or from
 * scanners whose startScan task fails. Each test sets scannedCode before scanning, and clear
 * resets it to null after every test so no value carries into the next. A good scan is judged by
 * the head types it yields, and blank, null and failing scans by the error type each maps to.
 */
package com.pg.victoria.data.feature.camera.controller

import android.app.Application
import android.os.Looper
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.pg.victoria.domain.feature.multi_sku.GetHeadsFromQRCodeUseCase
import com.pg.victoria.domain.feature.multi_sku.ParseMultiSkuCodeUseCase
import com.pg.victoria.model.error.Camera
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.result.Result
import com.pg.victoria.stubs.codescanner.StandInBarcodeScanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** J16's scan: the app's QR parsing over what the camera hands back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraControllerImplTest {

    @After
    fun clear() {
        // scannedCode lives on the companion, so it outlives the test instance and must be reset
        // by hand.
        StandInBarcodeScanner.scannedCode = null
    }

    private fun <T : Any> onMainLooper(block: suspend () -> T): T {
        // The scanner's listeners run on the main looper, as on a device.
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        // Idling the main looper delivers the result the scanner posted there. The block, started
        // unconfined on this thread, stays suspended until then, so await afterwards returns its
        // value.
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { result.await() }
    }

    /**
     * Builds a new controller and use case for each call. With the default scanner, the tests set
     * StandInBarcodeScanner.scannedCode before calling.
     */
    private fun scanHeads(scanner: GmsBarcodeScanner = StandInBarcodeScanner()) =
        onMainLooper { GetHeadsFromQRCodeUseCase(CameraControllerImpl(scanner), ParseMultiSkuCodeUseCase())() }

    @Test
    fun scannedCodeGivesTheHeadsItNames() {
        // The raw value goes through ParseMultiSkuCodeUseCase, and the test expects exactly these
        // three head types in this order.
        StandInBarcodeScanner.scannedCode = "https://example.invalid/heads?sepsku=012141"
        val heads = (scanHeads() as Result.Success<List<Head>>).data
        assertEquals(listOf(HeadType.NORMAL, HeadType.PRECISION, HeadType.WIDE), heads.map { it.headType })
    }

    @Test
    fun blankCancelledAndFailedScansMapToTheirErrors() {
        // A value of only whitespace counts as no data, not as a code to parse.
        StandInBarcodeScanner.scannedCode = " "
        assertEquals(Camera.BarCode.Scan.NoData, (scanHeads() as Result.Error<*>).error.errorType)
        // With scannedCode null, the scan is expected to surface as a cancellation rather than as
        // an empty result.
        StandInBarcodeScanner.scannedCode = null
        assertEquals(Camera.BarCode.Scan.Cancelled, (scanHeads() as Result.Error<*>).error.errorType)

        // A scanner whose task has already completed with the given exception, so error mapping is
        // tested without a scan UI.
        fun failingWith(e: Exception) = object : GmsBarcodeScanner {
            override fun startScan(): Task<Barcode> = Tasks.forException(e)
            override fun getOptionalFeatures(): Array<Feature> = emptyArray()
        }
        // Both failures are MlKitException but differ in code. INTERNAL is expected as
        // ScannerCrash, while UNAVAILABLE falls to the general Failure.
        val crash = failingWith(MlKitException("Failed to scan code.", MlKitException.INTERNAL))
        assertEquals(Camera.BarCode.Scan.ScannerCrash, (scanHeads(crash) as Result.Error<*>).error.errorType)
        val other = failingWith(MlKitException("Camera busy", MlKitException.UNAVAILABLE))
        assertEquals(Camera.BarCode.Scan.Failure, (scanHeads(other) as Result.Error<*>).error.errorType)
    }
}
