/*
 * Builds a ChangePasswordViewModel, resolving its ChangePasswordUseCase and
 * InternetAvailabilityDelegate from the Koin scope passed to invoke.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.feature.settings.account_information.change_password.ChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangePasswordViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val changePasswordUseCase: ChangePasswordUseCase = scope.get()
        val internetAvailabilityDelegate: InternetAvailabilityDelegate = scope.get()
        // Both lookups run before the constructor, so a failed lookup throws out of invoke and no
        // ViewModel is created.
        return ChangePasswordViewModel(
            changePasswordUseCase = changePasswordUseCase,
            isInternetAvailableDelegate = internetAvailabilityDelegate,
        )
    }
}
