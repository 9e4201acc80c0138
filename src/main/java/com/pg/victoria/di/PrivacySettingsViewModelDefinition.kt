/*
 * Wires the privacy settings view model for Koin from six scoped use cases covering user settings,
 * opt-status tracking and cellular content download.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.feature.settings.privacy_settings.PrivacySettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrivacySettingsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each get() takes its type from the named constructor parameter, so no explicit type
        // arguments are needed.
        return PrivacySettingsViewModel(
            getUserSettingsUseCase = scope.get(),
            setUserSettingsUseCase = scope.get(),
            trackChangeOptStatusUseCase = scope.get(),
            getTrackedOptIdsUseCase = scope.get(),
            isCellularContentDownloadEnabledUseCase = scope.get(),
            setCellularContentDownloadUseCase = scope.get(),
        )
    }
}
