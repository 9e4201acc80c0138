/*
 * Exposes the repository's authState flow directly as this use case's flow, with no mapping or
 * filtering of the states.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamFlowUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.authentication.AuthState

class ObserveAuthStateUseCase(
    private val authRepository: AuthRepository,
) : NoParamFlowUseCase<AuthState>() {
    override fun buildFlow(params: Unit) = authRepository.authState
}
