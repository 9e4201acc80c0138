/*
 * Logs in, then, only on a SignedIn outcome, loads user settings and treatment plans and
 * synchronizes all data, in that order, returning either the login result or the first error.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.synchronization.usecase.SynchronizeAllDataUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.authentication.AuthState
import com.pg.victoria.model.result.Result

class LogInUseCase(
    private val authRepository: AuthRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val synchronizeAllDataUseCase: SynchronizeAllDataUseCase,
) : ResultUseCase<AuthState, LogInUseCase.Params>() {

    data class Params(val email: String, val password: String)

    override suspend fun doWork(params: Params): Result<AuthState> {
        authRepository.logIn(params.email, params.password).let { loginResult ->
            if (loginResult.getOrNull() != AuthState.SignedIn) {
                return loginResult
            }
            // A failure here is rewrapped as Result.Error and sync is skipped; for example,
            // SignedIn followed by a settings error E yields Error(E).
            userSettingsRepository.getUserSettingsAndTreatmentPlans().errorOrNull()?.let {
                return Result.Error(it)
            }
            synchronizeAllDataUseCase.executeNoParams().errorOrNull()?.let {
                return Result.Error(it)
            }
            // Both follow-up steps succeeded, so the caller gets the original SignedIn result.
            return loginResult
        }
    }
}
