/*
 * Exposes the network controller's internet availability stream as a use case, returning the Flow
 * without collecting or transforming it.
 */
package com.pg.victoria.domain.feature.network.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.network.controller.NetworkController
import kotlinx.coroutines.flow.Flow

class IsInternetAvailableAsFlowUseCase(
    val networkController: NetworkController
): NoParamUseCase<Flow<Boolean>>() {

    override suspend fun doWork(params: Unit): Flow<Boolean> {
        return networkController.observeInternetAvailability()
    }
}
