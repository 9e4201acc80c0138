/*
 * Builds an AccountInformationViewModel by resolving five dependencies from the Koin scope it is
 * handed and passing them to the constructor by name. The class implements the plain function type
 * (Scope, ParametersHolder) -> ViewModel. That type matches Koin's definition shape
 * Scope.(ParametersHolder) -> T, so an instance can serve as a definition. Each invoke builds a
 * new ViewModel.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import com.pg.victoria.domain.feature.authentication.usecase.LogOutUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.feature.settings.account_information.account_information.AccountInformationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountInformationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val getAuthStateUseCase: GetAuthStateUseCase = scope.get()
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val changePasswordUseCase: ChangePasswordUseCase = scope.get()
        val logOutUseCase: LogOutUseCase = scope.get()
        val internetAvailabilityDelegate: InternetAvailabilityDelegate = scope.get()
        // Arguments are matched by parameter name, not type: logoutUserUseCase receives the
        // GetAuthStateUseCase and deleteAccountUseCase receives the LogOutUseCase resolved above.
        return AccountInformationViewModel(
            logoutUserUseCase = getAuthStateUseCase,
            userSettingsUseCase = fetchUserSettingsUseCase,
            changePasswordUseCase = changePasswordUseCase,
            deleteAccountUseCase = logOutUseCase,
            isInternetAvailableDelegate = internetAvailabilityDelegate
        )
    }
}
