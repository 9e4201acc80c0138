/*
 * Wires a MarketingSettingsViewModel for Koin from four use cases resolved in the given scope:
 * fetching and updating user settings, tracking an opt status change, and reading tracked opt ids.
 * The parameters holder is not read.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.registration.marketing_settings.MarketingSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [MarketingSettingsViewModel].
 */
internal class MarketingSettingsViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // All four lookups run before construction, so if any one cannot be resolved Koin throws
        // and no view model is built.
        val updateUserSettings = scope.get<UpdateUserSettingsUseCase>()
        val fetchUserSettings = scope.get<FetchUserSettingsUseCase>()
        val trackChangeOptStatus = scope.get<TrackChangeOptStatusUseCase>()
        val getTrackedOptIds = scope.get<GetTrackedOptIdsUseCase>()
        // The arguments are positional and must follow the constructor's parameter order. Because
        // each has a distinct type, swapping two of them fails to compile.
        return MarketingSettingsViewModel(
            updateUserSettings,
            fetchUserSettings,
            trackChangeOptStatus,
            getTrackedOptIds,
        )
    }
}
