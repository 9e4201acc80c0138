/*
 * Sets a new password with a verification code, both taken from Params and passed positionally to
 * resetPassword, so their order must match that method's parameters.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class ResetPasswordUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<Unit, ResetPasswordUseCase.Params>() {

    data class Params(val newPassword: String, val verificationCode: String)

    override suspend fun doWork(params: Params) =
        authRepository.resetPassword(params.newPassword, params.verificationCode)
}
