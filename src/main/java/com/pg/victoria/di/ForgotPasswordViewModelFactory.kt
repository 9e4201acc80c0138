/*
 * Builds the forgot-password view model from two authentication use cases resolved from the Koin
 * scope, ignoring call parameters.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.feature.login.forgot_password.ForgotPasswordViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ForgotPasswordViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel {
        val requestPasswordResetUseCase: RequestPasswordResetUseCase = scope.get()
        val checkEmailUseCase: CheckEmailUseCase = scope.get()

        // The email check use case fills the view model's resendCodeUseCase slot, so any resend
        // the view model performs runs that use case.
        return ForgotPasswordViewModel(
            forgottenPasswordUseCase = requestPasswordResetUseCase,
            resendCodeUseCase = checkEmailUseCase
        )
    }
}
