/*
 * Builds a ChangeEmailViewModel from an UpdateEmailUseCase and an InternetAvailabilityDelegate
 * resolved from the given Koin scope; each invoke yields a new instance.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.authentication.usecase.UpdateEmailUseCase
import com.pg.victoria.feature.common.delegation.InternetAvailabilityDelegate
import com.pg.victoria.feature.settings.account_information.change_email.ChangeEmailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangeEmailViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each scope.get() resolves by the declared type, and Koin throws if the scope has no
        // matching definition, so the constructor below is reached only when both lookups succeed.
        val updateEmailUseCase: UpdateEmailUseCase = scope.get()
        val internetAvailabilityDelegate: InternetAvailabilityDelegate = scope.get()
        return ChangeEmailViewModel(
            changeEmailUseCase = updateEmailUseCase,
            isInternetAvailableDelegate = internetAvailabilityDelegate,
        )
    }
}
