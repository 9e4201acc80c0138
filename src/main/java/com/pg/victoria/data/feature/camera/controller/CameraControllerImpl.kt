/*
 * Turns the Google code scanner's task callbacks into one suspending call that returns a Result.
 * scanCamera starts a scan and attaches three listeners to the returned task. Each listener
 * resumes the same continuation, either with the scanned text or with a Camera.BarCode.Scan error.
 * The caller therefore resumes with whichever outcome the task reports.
 */
package com.pg.victoria.data.feature.camera.controller

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.pg.victoria.domain.feature.camera.controller.CameraController
import com.pg.victoria.model.error.Camera
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class CameraControllerImpl(
    private val barcodeScanner: GmsBarcodeScanner,
) : CameraController {

    /**
     * Suspends until one of the success, cancel or failure listeners resumes the continuation. A
     * null or blank raw value is reported as NoData, not as success.
     */
    override suspend fun scanCamera(): Result<String> =
        suspendCoroutine { continuation ->
            barcodeScanner.startScan()
                .addOnSuccessListener(SuccessListener { barcode ->
                    barcode.rawValue?.takeIf { it.isNotBlank() }?.let {
                        continuation.resume(Result.Success(it))
                    } ?: continuation.resume(
                        Result.Error(
                            ErrorResult(
                                Camera.BarCode.Scan.NoData
                            )
                        )
                    )
                })
                .addOnCanceledListener(CancelListener(continuation))
                .addOnFailureListener(FailureListener(continuation))
        }

    /**
     * Adapts a Kotlin lambda to OnSuccessListener, so scanCamera can handle the barcode inline.
     * The cancel and failure listeners are classes that hold the continuation instead.
     */
    class SuccessListener<T : Any>(private val function: (T) -> Unit) : OnSuccessListener<T> {
        override fun onSuccess(result: T) = function(result)
    }

    /**
     * Cancellation resumes with Cancelled and attaches no throwable, so callers can tell it apart
     * from a scanner error.
     */
    class CancelListener(private val continuation: Continuation<Result<String>>) : OnCanceledListener {
        override fun onCanceled() = continuation.resume(
            Result.Error(
                ErrorResult(Camera.BarCode.Scan.Cancelled)
            )
        )
    }

    class FailureListener(private val continuation: Continuation<Result<String>>) : OnFailureListener {
        /**
         * The exception is logged before it is mapped, so the log keeps the raw exception
         * whichever error type is chosen.
         */
        override fun onFailure(e: Exception) {
            Timber.d("Google Code Scanner exception: $e")
            // Only an MlKitException whose message is exactly "Failed to scan code." maps to
            // ScannerCrash. Every other exception, including an MlKitException with a different
            // message, maps to Failure. Both keep the exception as the throwable.
            continuation.resume(
                Result.Error(
                    ErrorResult(
                        if (e is MlKitException && e.message.equals("Failed to scan code."))
                            Camera.BarCode.Scan.ScannerCrash
                        else
                            Camera.BarCode.Scan.Failure,
                        throwable = e
                    )
                )
            )
        }
    }

}
