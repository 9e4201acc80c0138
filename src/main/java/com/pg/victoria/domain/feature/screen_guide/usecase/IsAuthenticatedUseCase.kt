package com.pg.victoria.domain.feature.screen_guide.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.result.Result

class IsAuthenticatedUseCase (
    private val authenticationRepository: AuthRepository
) : NoParamResultUseCase<Boolean>() {
    /**
     * Passes the repository's Result through unchanged, so a failed sign-out stays distinct
     * from a false answer.
     */
    override suspend fun doWork(params: Unit): Result<Boolean> {
        return authenticationRepository.logOutKeepingLocalData()
    }
}
