package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository

class DeleteAccountUseCase(
    private val authRepository: AuthRepository,
) : NoParamResultUseCase<Unit>() {
    /**
     * No account id is passed; the repository decides which account is deleted.
     */
    override suspend fun doWork(params: Unit) = authRepository.deleteAccount()
}
