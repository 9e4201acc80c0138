/*
 * Runs one skin tone measurement by taking the first result of the use case's flow and sending it
 * to either the scanned or the error callback.
 */
package com.pg.victoria.feature.common.delegation

import com.pg.victoria.domain.feature.bluetooth.usecase.MeasureSkinToneUseCase
import com.pg.victoria.feature.common.SkinToneRanges
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.first

class SkinToneScanDelegateImpl(
    private val measureSkinToneUseCase: MeasureSkinToneUseCase
) : SkinToneScanDelegate {

    override suspend fun startSkinToneScan(
        onSkinToneScanned: (Int, SkinToneRanges.SkinToneRange?) -> Unit,
        onSkinToneScanError: (ErrorResult) -> Unit
    ) {
        // Only the first emitted result is used; first() throws if the flow completes without
        // emitting.
        val result = measureSkinToneUseCase.executeNoParams().first()

        when (result) {
            is Result.Error -> {
                // Only the error type is carried over into a new ErrorResult.
                onSkinToneScanError(ErrorResult(result.error.errorType))
            }
            is Result.Success -> {
                // The reading is converted to Int before the range lookup, and a null range is
                // passed on as is.
                val sensorValue = result.data.toInt()
                onSkinToneScanned(sensorValue, SkinToneRanges.findToneForSensorValue(sensorValue))
            }
        }
    }

}
