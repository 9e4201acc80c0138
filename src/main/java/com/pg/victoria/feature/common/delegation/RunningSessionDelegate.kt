/*
 * Contract to end or release a running session; ending takes optional success and error callbacks.
 */
package com.pg.victoria.feature.common.delegation

import com.pg.victoria.model.result.ErrorResult

interface RunningSessionDelegate {
    fun releaseSession()
    fun isFinishSessionCalled(): Boolean
    fun endRunningSession(
        onSuccess: (() -> Unit)? = null,
        onError: ((ErrorResult) -> Unit)? = null)
}
