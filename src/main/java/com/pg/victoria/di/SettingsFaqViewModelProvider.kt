/*
 * Creates a SettingsFaqViewModel for Koin from the screen content use case found in the given
 * scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.content_management.usecase.GetScreenContentUseCase
import com.pg.victoria.feature.settings.faq.SettingsFaqViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SettingsFaqViewModel].
 */
internal class SettingsFaqViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * Each call builds a new instance, and the parameters holder is not read. Koin throws if
     * GetScreenContentUseCase cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        val getScreenContent = scope.get<GetScreenContentUseCase>()

        return SettingsFaqViewModel(getScreenContent)
    }
}
