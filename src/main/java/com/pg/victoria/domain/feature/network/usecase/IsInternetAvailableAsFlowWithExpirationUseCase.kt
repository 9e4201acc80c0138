/*
 * Wraps the controller's internet availability Flow with collectWithTimeout, using a caller-chosen
 * number of milliseconds as the limit.
 */
package com.pg.victoria.domain.feature.network.usecase

import com.pg.victoria.domain.core.UseCase
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.model.util.collectWithTimeout
import kotlinx.coroutines.flow.Flow

class IsInternetAvailableAsFlowWithExpirationUseCase(
    val networkController: NetworkController
): UseCase<Flow<Boolean>, IsInternetAvailableAsFlowWithExpirationUseCase.Params>() {

    /**
     * With no argument, expirationInMillis is 5000, so collectWithTimeout receives a five-second
     * limit.
     */
    data class Params(
        val expirationInMillis: Long = 5000L
    ) {
        companion object
    }

    override suspend fun doWork(params: Params): Flow<Boolean> {
        return networkController.observeInternetAvailability().collectWithTimeout(params.expirationInMillis)
    }
}
