package com.pg.victoria.feature.common.delegation

import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EndRunningSessionDelegateImpl(
    private val endRunningSessionUseCase: EndRunningSessionUseCase,
    private val finishSessionFlag: MutableStateFlow<Boolean>,
    private val externalScope: CoroutineScope
) : RunningSessionDelegate {

    override fun releaseSession() {
        finishSessionFlag.value = false
    }

    override fun isFinishSessionCalled(): Boolean = finishSessionFlag.value

    override fun endRunningSession(onSuccess: (() -> Unit)?, onError: ((ErrorResult) -> Unit)?) {
        externalScope.launch {
            // Callbacks run before the flag is set, so isFinishSessionCalled still returns the earlier
            // value inside them.
            when (val result = endRunningSessionUseCase.executeNoParams()) {
                is Result.Success -> onSuccess?.invoke()
                is Result.Error -> onError?.invoke(ErrorResult(result.error.errorType))
            }
            // Mark the session as finished, whatever the outcome, then stop this coroutine
            finishSessionFlag.value = true
            // The receiver is the launched coroutine's scope, so only this job is cancelled and
            // externalScope stays active.
            cancel()
        }
    }
}
