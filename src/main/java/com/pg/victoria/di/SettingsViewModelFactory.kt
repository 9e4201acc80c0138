/*
 * Builds the settings view model from four use cases covering user settings, the stored device,
 * premium features and IPL setup, each resolved from the Koin scope. Call parameters are not used.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsIplDeviceSetUpUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.settings.settings.SettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SettingsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel {
        // All four lookups resolve by declared type with no qualifier.
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val getStoredVictoriaDeviceUseCase: GetStoredVictoriaDeviceUseCase = scope.get()
        // The premium feature check is bound to the view model's isScreenGuideAvailableUseCase, so
        // screen guide availability follows that use case's result.
        val isPremiumFeatureEnabledUseCase: IsPremiumFeatureEnabledUseCase = scope.get()
        val isIplDeviceSetUpUseCase: IsIplDeviceSetUpUseCase = scope.get()

        return SettingsViewModel(
            userSettingsUseCase = fetchUserSettingsUseCase,
            getStoredVictoriaDeviceUseCase = getStoredVictoriaDeviceUseCase,
            isScreenGuideAvailableUseCase = isPremiumFeatureEnabledUseCase,
            isIplDeviceSetUpUseCase = isIplDeviceSetUpUseCase
        )
    }
}
