/*
 * Calls the repository's deleteAccount and returns its result typed as Any; the Unit params are
 * not used.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class LogOutUseCase(
    private val authRepository: AuthRepository,
) : NoParamResultUseCase<Any>() {
    override suspend fun doWork(params: Unit) = authRepository.deleteAccount()
}
