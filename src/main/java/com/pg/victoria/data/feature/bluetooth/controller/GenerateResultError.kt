/*
 * Wraps an error type in a failed session-data result, so it can be passed around as a plain
 * function value.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

object GenerateResultError : (ErrorType) -> Result<IplDeviceSessionData> {
    override fun invoke(e: ErrorType): Result.Error<IplDeviceSessionData> = Result.Error(ErrorResult(e))
}
