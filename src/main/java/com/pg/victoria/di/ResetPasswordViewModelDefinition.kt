/*
 * Builds ResetPasswordViewModel for Koin from an email the caller passes as parameter 0 and two
 * password use cases.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.login.reset_password.ResetPasswordViewModel
import org.koin.core.definition.Definition

internal val ResetPasswordViewModelDefinition: Definition<ResetPasswordViewModel> = { parametersHolder ->
    ResetPasswordViewModel(
        email = parametersHolder[0],
        resetPasswordUseCase = get(),
        forgottenPasswordUseCase = get()
    )
}
