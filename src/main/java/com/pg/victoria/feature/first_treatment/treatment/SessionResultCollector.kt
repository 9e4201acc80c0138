/*
 * Routes each session result from a flow to the view model. Errors go to onSessionError, and
 * successful device session data goes to onSessionProgress.
 */
package com.pg.victoria.feature.first_treatment.treatment

import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

internal class SessionResultCollector(
        private val model: TreatmentViewModel
) : FlowCollector<Result<IplDeviceSessionData>> {
    override suspend fun emit(value: Result<IplDeviceSessionData>) {
        // When an error is wrapped into ErrorResult, only its error type is passed on.
        when (value) {
            is Result.Error -> model.onSessionError(ErrorResult(value.error.errorType))
            is Result.Success -> model.onSessionProgress(value.data)
        }
    }
}
