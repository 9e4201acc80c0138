/*
 * Builds a ConfirmEmailChangeCodeViewModel from an email string and six use cases and delegates,
 * all looked up by type in the Koin scope given to invoke. Lookups run in declaration order, and
 * the constructor runs only after all of them succeed. A missing definition makes Koin throw out
 * of invoke.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmEmailChangeCodeUseCase
import com.pg.victoria.domain.feature.authentication.usecase.DeleteAccountUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.feature.settings.account_information.confirm_code.ConfirmEmailChangeCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfirmEmailChangeCodeViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The email is resolved from the scope as a plain String rather than read from params, so
        // its value is whatever String definition the scope resolves.
        val email: String = scope.get()
        val confirmEmailChangeCodeUseCase: ConfirmEmailChangeCodeUseCase = scope.get()
        val deleteAccountUseCase: DeleteAccountUseCase = scope.get()
        val identifyUserUseCase: IdentifyUserUseCase = scope.get()
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val trackChangeOptStatusUseCase: TrackChangeOptStatusUseCase = scope.get()
        val internetAvailabilityDelegate: InternetAvailabilityDelegate = scope.get()

        // resendEmailChangeCodeUseCase receives the DeleteAccountUseCase instance, and
        // getUserSettingsUseCase receives the FetchUserSettingsUseCase.
        return ConfirmEmailChangeCodeViewModel(
            email = email,
            confirmEmailChangeCodeUseCase = confirmEmailChangeCodeUseCase,
            resendEmailChangeCodeUseCase = deleteAccountUseCase,
            identifyUserUseCase = identifyUserUseCase,
            getUserSettingsUseCase = fetchUserSettingsUseCase,
            trackChangeOptStatusUseCase = trackChangeOptStatusUseCase,
            isInternetAvailableDelegate = internetAvailabilityDelegate
        )
    }
}
