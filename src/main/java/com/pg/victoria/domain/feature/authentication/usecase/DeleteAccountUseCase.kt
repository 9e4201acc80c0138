package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class DeleteAccountUseCase(
    private val authRepository: AuthRepository,
) : NoParamResultUseCase<Unit>() {
    /**
     * No email is passed; the repository re-sends the code of the pending email change.
     */
    override suspend fun doWork(params: Unit) = authRepository.resendEmailChangeCode()
}
