/*
 * Creates a SettingsLegalViewModel for Koin with the use case that reports whether auto download
 * is enabled, resolved from the given scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.common.app_config.usecase.IsAutoDownloadEnabledUseCase
import com.pg.victoria.feature.settings.legal.SettingsLegalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SettingsLegalViewModel].
 */
internal class SettingsLegalViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * The parameters holder is not read directly, and each call builds a fresh view model rather
     * than reusing one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        val isAutoDownloadEnabled = scope.get<IsAutoDownloadEnabledUseCase>()

        return SettingsLegalViewModel(isAutoDownloadEnabled)
    }
}
