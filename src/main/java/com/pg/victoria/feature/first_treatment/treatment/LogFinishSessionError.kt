package com.pg.victoria.feature.first_treatment.treatment

import timber.log.Timber

import com.pg.victoria.model.result.ErrorResult

/**
 * Function that represents logic of logging errors when session can't end in [TreatmentViewModel.endSessionOnDevice]
 */
internal object LogFinishSessionError : (ErrorResult) -> Unit {
    override fun invoke(result: ErrorResult): Unit =
        logFinishError(result = result)

    /**
     * Both the error type and its throwable go to the error log under one message.
     */
    private fun logFinishError(result: ErrorResult) {
        Timber.tag("TreatmentViewModel").e(result.throwable, "Finish session error: ${result.errorType}")
    }
}
