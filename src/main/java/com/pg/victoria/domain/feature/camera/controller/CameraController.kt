package com.pg.victoria.domain.feature.camera.controller

import com.pg.victoria.model.result.Result

/**
 * Responsible for all features around the hardware camera.
 */
interface CameraController {

    /**
     * Scans given capture image for barcodes, QR codes ...
     * @return Result<String> - [Result.Success] when a supported barcode has been found,
     * else [Result.Error]
     */
    suspend fun scanCamera(): Result<String>
}
