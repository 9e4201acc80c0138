/*
 * Passes the email in Params to the repository's resendConfirmationCode and returns that call's
 * AuthState result as is; no other step happens here.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.model.authentication.AuthState

class CheckEmailUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<AuthState, CheckEmailUseCase.Params>() {

    data class Params(val email: String)

    override suspend fun doWork(params: Params) = authRepository.resendConfirmationCode(params.email)
}
