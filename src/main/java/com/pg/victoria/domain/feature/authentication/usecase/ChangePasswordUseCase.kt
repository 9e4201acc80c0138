/*
 * Changes the password by handing the old and new values from Params, unchanged and in that order,
 * to the repository's changePassword and returning its Unit result as is.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class ChangePasswordUseCase(
    private val authRepository: AuthRepository,
) : ResultUseCase<Unit, ChangePasswordUseCase.Params>() {

    data class Params(val oldPassword: String, val newPassword: String)

    override suspend fun doWork(params: Params) =
        authRepository.changePassword(params.oldPassword, params.newPassword)
}
