/*
 * Fallback errors for unknown failures, timeouts and coroutine cancellation, grouped as one sealed
 * ErrorType.
 */
package com.pg.victoria.model.error

sealed class General : ErrorType {
    object Unknown : General()
    object Timeout : General()
    object CoroutineCancellation : General()
}
