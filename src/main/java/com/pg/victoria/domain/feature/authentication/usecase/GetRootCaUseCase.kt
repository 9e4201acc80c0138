/*
 * Loads a root CA from the URL given in Params through the repository, passing the URL on
 * unchanged and returning the String result.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class GetRootCaUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<String, GetRootCaUseCase.Params>() {
    data class Params(val rootCAUrl: String)

    override suspend fun doWork(params: Params) = authRepository.getRootCA(params.rootCAUrl)

}
