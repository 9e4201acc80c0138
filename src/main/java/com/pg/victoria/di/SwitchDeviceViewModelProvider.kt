/*
 * Creates a SwitchDeviceViewModel for Koin from five use cases resolved in the given scope. They
 * set and observe the selected device model, fetch and update user settings, and clear treatment
 * plans and sessions. The parameters holder is not read.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearTreatmentPlansAndSessionsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.settings.switch_device.SwitchDeviceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin viewmodel provider constructor for [SwitchDeviceViewModel].
 */
internal class SwitchDeviceViewModelProvider :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // All five are resolved before construction, so one that cannot be resolved throws and no
        // view model is created.
        val setSelectedDeviceModel = scope.get<SetSelectedDeviceModelUseCase>()
        val observeDeviceModel = scope.get<ObserveDeviceModelUseCase>()
        val fetchUserSettings = scope.get<FetchUserSettingsUseCase>()
        val updateUserSettings = scope.get<UpdateUserSettingsUseCase>()
        val clearPlans = scope.get<ClearTreatmentPlansAndSessionsUseCase>()

        // The arguments are positional in constructor order. Their distinct types make a
        // misordered call fail to compile.
        return SwitchDeviceViewModel(
            setSelectedDeviceModel,
            observeDeviceModel,
            fetchUserSettings,
            updateUserSettings,
            clearPlans
        )
    }
}
