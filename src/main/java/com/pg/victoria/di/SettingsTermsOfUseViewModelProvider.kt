/*
 * Creates a SettingsTermsOfUseViewModel for Koin from the screen content use case resolved in the
 * given scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.feature.settings.terms_of_use.SettingsTermsOfUseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SettingsTermsOfUseViewModel].
 */
internal class SettingsTermsOfUseViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * Builds a fresh view model per call without reading the parameters holder. Koin throws if the
     * scope cannot supply GetScreenContentUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        val getScreenContent = scope.get<GetScreenContentUseCase>()

        return SettingsTermsOfUseViewModel(getScreenContent)
    }
}
