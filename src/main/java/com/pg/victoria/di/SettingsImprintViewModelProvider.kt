/*
 * Creates a SettingsImprintViewModel for Koin, supplying the screen content use case resolved from
 * the given scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.feature.settings.imprint.SettingsImprintViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SettingsImprintViewModel].
 */
internal class SettingsImprintViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * Each invocation returns a new view model. The parameters holder goes unread, and an
     * unresolvable use case makes Koin throw before construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        val getScreenContent = scope.get<GetScreenContentUseCase>()

        return SettingsImprintViewModel(getScreenContent)
    }
}
