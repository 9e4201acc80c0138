package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class IsSignedInUseCase(
    private val authRepository: AuthRepository,
) : NoParamUseCase<Boolean>() {
    /**
     * The answer comes from isSignedIn, not from the current auth state.
     */
    override suspend fun doWork(params: Unit): Boolean = authRepository.isSignedIn()
}
