/*
 * Creates a ResetPasswordInfoViewModel for Koin from an internet availability delegate and two use
 * cases, one fetching user settings and one requesting a password reset, all resolved from the
 * given scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.authentication.usecase.RequestPasswordResetUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.feature.settings.account_information.reset_password_info.ResetPasswordInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [ResetPasswordInfoViewModel].
 */
internal class ResetPasswordInfoViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * The lookups run top to bottom and the first type that cannot be resolved throws. An
     * unresolvable delegate therefore stops construction before either use case is fetched.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val internetAvailability = scope.get<InternetAvailabilityDelegate>()
        val fetchUserSettings = scope.get<FetchUserSettingsUseCase>()
        val requestPasswordReset = scope.get<RequestPasswordResetUseCase>()
        return ResetPasswordInfoViewModel(internetAvailability, fetchUserSettings, requestPasswordReset)
    }
}
