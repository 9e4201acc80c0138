/*
 * Creates the password creation view model from the Android context, a flow qualified by name, two
 * positional caller values and six unqualified dependencies from the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.registration.create_password.CreatePasswordViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class CreatePasswordViewModelFactory :
    (Scope, ParametersHolder) -> CreatePasswordViewModel {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreatePasswordViewModel = CreatePasswordViewModel(
        context = scope.androidContext(),
        globalUiEventSharedFlow = scope.get(named("global_ui_event")),
        email = parameters[0],
        firstName = parameters[1],
        signUpUseCase = scope.get(),
        setUserPreregistrationMarketingConsentUseCase = scope.get(),
        isInternetAvailableDelegate = scope.get(),
        setUserPreregistrationResearchAndDataConsentUseCase = scope.get(),
        getScreenContentUseCase = scope.get(),
        getTrackedOptIdsUseCase = scope.get()
    )

    companion object {
        val instance = CreatePasswordViewModelFactory()
    }
}
