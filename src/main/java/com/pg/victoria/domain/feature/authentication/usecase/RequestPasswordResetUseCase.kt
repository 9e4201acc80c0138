/*
 * Sends a password reset code to the email in Params through the repository's
 * sendPasswordResetCode, returning its Unit result unchanged.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class RequestPasswordResetUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<Unit, RequestPasswordResetUseCase.Params>() {

    data class Params(val email: String)

    override suspend fun doWork(params: Params) =
        authRepository.sendPasswordResetCode(params.email)
}
