package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.authentication.AuthState

class GetAuthStateUseCase(
    private val authRepository: AuthRepository,
) : NoParamResultUseCase<AuthState>() {

    /**
     * The state comes from logging out, unlike ObserveAuthStateUseCase, which streams
     * changes.
     */
    override suspend fun doWork(params: Unit) = authRepository.logOut()
}
