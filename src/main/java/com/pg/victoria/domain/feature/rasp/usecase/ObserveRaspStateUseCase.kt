/*
 * Wraps RaspController as a no-parameter use case. doWork returns the controller's RaspState
 * StateFlow as it is, so callers can read its current value or collect updates.
 */
package com.pg.victoria.domain.feature.rasp.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.rasp.controller.RaspController
import com.pg.victoria.model.rasp.RaspState
import kotlinx.coroutines.flow.StateFlow

class ObserveRaspStateUseCase(
    private val raspController: RaspController
) : NoParamUseCase<StateFlow<RaspState>>() {
    override suspend fun doWork(params: Unit): StateFlow<RaspState> {
        return raspController.observeRaspState()
    }
}
