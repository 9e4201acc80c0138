/*
 * Fetches discovery data from the repository with no input and returns its DiscoveryData result
 * unchanged; the Unit params argument is ignored.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.authentication.DiscoveryData

class GetDiscoveryDataUseCase(
    private val authRepository: AuthRepository,
) : NoParamResultUseCase<DiscoveryData>() {

    override suspend fun doWork(params: Unit) = authRepository.fetchDiscoveryData()
}
