/*
 * Closed set of OTA update states; only InProgress carries a percentage and Failed an optional
 * ErrorResult.
 */
package com.pg.victoria.model.ota

import com.pg.victoria.model.result.ErrorResult

sealed class OtaUpdateStatus {

    object Ready : OtaUpdateStatus()

    data class InProgress(val percentage: Float = 0f) : OtaUpdateStatus()

    class Failed(val errorResult: ErrorResult? = null) : OtaUpdateStatus()

    object Success : OtaUpdateStatus()

    object Reboot : OtaUpdateStatus()
}
