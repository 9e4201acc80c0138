/*
 * Creates a SettingsPasswordViewModel for Koin. The view model takes no dependencies, so neither
 * the scope nor the parameters are read.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.settings.account_information.settings_password.SettingsPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SettingsPasswordViewModel].
 */
internal class SettingsPasswordViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * Each call still returns a separate instance rather than a shared one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {

        return SettingsPasswordViewModel()
    }
}
