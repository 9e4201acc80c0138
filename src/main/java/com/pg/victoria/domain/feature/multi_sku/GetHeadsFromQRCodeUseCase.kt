/*
 * Scans a QR code with the camera and turns its URL into heads. The scanned text is parsed as a
 * URI, preferring the sepsku query parameter and falling back to the last path segment. The
 * resulting code, possibly null, goes to ParseMultiSkuCodeUseCase, whose result is returned as is;
 * camera errors keep only their error type.
 */
package com.pg.victoria.domain.feature.multi_sku

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.camera.controller.CameraController
import com.pg.victoria.model.common.extensions.findLastPathSegment
import com.pg.victoria.model.common.extensions.findParameterValue
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import java.net.URI

class GetHeadsFromQRCodeUseCase(
    val cameraController: CameraController,
    val getHeadsFromStringCodeUseCase: ParseMultiSkuCodeUseCase
): NoParamResultUseCase<List<Head>>() {

    override suspend fun doWork(params: Unit): Result<List<Head>> {
        return when(val scanCamera = cameraController.scanCamera()) {
            is Result.Error -> Result.Error(ErrorResult(scanCamera.error.errorType))
            is Result.Success -> {
                val url = scanCamera.data
                // If both extractions yield null, the parser receives null and returns a
                // CorruptedData error.
                val code = extractSepsku(url) ?: extractLastPathSegment(url)

                getHeadsFromStringCodeUseCase.execute(params = ParseMultiSkuCodeUseCase.Params(code))
            }
        }

    }

    fun extractSepsku(uri: String): String? {
        // runCatching turns any exception from URI parsing or the lookup into null, so doWork can
        // fall back to the path segment.
        return runCatching { URI(uri).findParameterValue("sepsku") }.getOrNull()
    }

    fun extractLastPathSegment(uri: String): String? {
        return runCatching { URI(uri).findLastPathSegment() }.getOrNull()
    }

    companion object
}
