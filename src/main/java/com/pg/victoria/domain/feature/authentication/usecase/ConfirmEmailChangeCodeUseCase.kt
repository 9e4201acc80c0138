/*
 * Confirms an email change with the code the user received, then refetches user settings and
 * treatment plans from UserSettingsRepository. A failed confirmation is returned as is, and the
 * refetch runs only after a confirmation that succeeded.
 */
package com.pg.victoria.domain.feature.authentication.usecase

import com.pg.victoria.domain.core.ResultUseCase
import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.result.Result

/**
 * Finish new email change by providing [Params.confirmationCode].
 */
class ConfirmEmailChangeCodeUseCase(
    private val authRepository: AuthRepository,
    private val userRepository: UserSettingsRepository
) : ResultUseCase<Unit, ConfirmEmailChangeCodeUseCase.Params>() {

    override suspend fun doWork(
        params: Params
    ): Result<Unit> {
        val confirmedEmailChange = authRepository.confirmEmailChangeCode(
            confirmationCode = params.confirmationCode
        )

        if (confirmedEmailChange.isSuccess().not()) {
            return confirmedEmailChange
        }

        // Once the email change has been confirmed, refetch user settings.
        val errorPropagatedFromServer = userRepository.getUserSettingsAndTreatmentPlans().errorOrNull()
        // The code has already been accepted at this point, but a refetch error still turns the
        // whole call into a Result.Error.
        if (errorPropagatedFromServer != null) return Result.Error(errorPropagatedFromServer)

        return confirmedEmailChange
    }

    data class Params(
        val email: String,
        val confirmationCode: String
    )
}
