/*
 * Builds a DeviceHeadsViewModel from the user settings and treatment data use cases, both resolved
 * by type from the Koin scope handed to invoke.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.feature.settings.device_heads.DeviceHeadsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeviceHeadsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val getTreatmentDataUseCase: GetTreatmentDataUseCase = scope.get()
        // Named arguments map fetchUserSettingsUseCase to getUserSettingsUseCase and
        // getTreatmentDataUseCase to treatmentDataUseCase.
        return DeviceHeadsViewModel(
            getUserSettingsUseCase = fetchUserSettingsUseCase,
            treatmentDataUseCase = getTreatmentDataUseCase
        )
    }
}
