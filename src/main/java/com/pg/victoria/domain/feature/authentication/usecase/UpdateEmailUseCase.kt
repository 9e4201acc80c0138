/*
 * Starts an email change by passing the new address from Params to the repository's changeEmail
 * and returning its Unit result without further handling.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class UpdateEmailUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<Unit, UpdateEmailUseCase.Params>() {

    data class Params(
        val newEmail: String,
    )

    override suspend fun doWork(params: Params) =
        authRepository.changeEmail(params.newEmail)
}
