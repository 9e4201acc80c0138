/*
 * Creates a SkinTestDataUpdateViewModel for Koin, giving it the use cases that fetch and update
 * user settings, both resolved from the given scope.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.screen_guide.skin_test_data_update.SkinTestDataUpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SkinTestDataUpdateViewModel].
 */
internal class SkinTestDataUpdateViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    /**
     * The fetch use case is resolved before the update use case, matching the constructor's
     * argument order. Because the two have different types, swapping them would not compile.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val fetchUserSettings = scope.get<FetchUserSettingsUseCase>()
        val updateUserSettings = scope.get<UpdateUserSettingsUseCase>()

        return SkinTestDataUpdateViewModel(fetchUserSettings, updateUserSettings)
    }
}
