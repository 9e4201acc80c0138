/*
 * Creates the settings support view model for Koin, resolving its logs use case and its user-id
 * use case from the scope and ignoring call-time parameters.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.settings.support.SettingsSupportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsSupportViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SettingsSupportViewModel(
            getLogsUseCase = scope.get(),
            getUxCamUserIdUseCase = scope.get(),
        )
    }
}
