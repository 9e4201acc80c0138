/*
 * Builds the sign-up code confirmation view model from caller-supplied values and three use cases
 * resolved from the scope, through a single shared factory instance.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.registration.confirm_signup_code.ConfirmSignUpCodeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfirmSignUpCodeViewModelFactory :
    (Scope, ParametersHolder) -> ConfirmSignUpCodeViewModel {

    /**
     * Callers must pass the email, password and login flag at indexes 0, 1 and 2, in that order.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ConfirmSignUpCodeViewModel = ConfirmSignUpCodeViewModel(
        email = parameters[0],
        password = parameters[1],
        shouldPerformLogin = parameters[2],
        confirmSignUpUseCase = scope.get(),
        resendCodeUseCase = scope.get(),
        identifyUserUseCase = scope.get()
    )


    companion object {
        val instance = ConfirmSignUpCodeViewModelFactory()
    }
}
