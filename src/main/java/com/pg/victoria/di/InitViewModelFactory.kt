/*
 * Builds the InitViewModel by resolving eleven dependencies from the Koin scope. They cover
 * version support, authentication, sign-in and device provisioning checks, reading and updating
 * user settings, treatment status, the standalone treatment config holder, consent, stored device
 * bonding and device model observation. Every lookup is by declared type and runs before the
 * constructor, so one missing definition makes Koin throw and no InitViewModel is created.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel
import com.pg.victoria.domain.common.app_config.usecase.IsVersionSupportedUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetAuthStateUseCase
import com.pg.victoria.domain.feature.authentication.usecase.InitAuthenticationUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsSignedInUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.treatment.usecase.TreatmentStatusUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.HasUserFilledInConsentUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.main.InitViewModel
import com.pg.victoria.feature.standalone_treatment.config.StandaloneTreatmentConfigHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InitViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Lookups follow the same order as the constructor arguments below, which makes each
        // pairing easy to check.
        val isVersionSupportedUseCase: IsVersionSupportedUseCase = scope.get()
        val initAuthenticationUseCase: InitAuthenticationUseCase = scope.get()
        val isSignedInUseCase: IsSignedInUseCase = scope.get()
        val isVictoriaDeviceProvisionedUseCase: IsVictoriaDeviceProvisionedUseCase = scope.get()
        val fetchUserSettingsUseCase: FetchUserSettingsUseCase = scope.get()
        val treatmentStatusUseCase: TreatmentStatusUseCase = scope.get()
        val standaloneTreatmentConfigHolder: StandaloneTreatmentConfigHolder = scope.get()
        val hasUserFilledInConsentUseCase: HasUserFilledInConsentUseCase = scope.get()
        val checkStoredDeviceBondingUseCase: CheckStoredDeviceBondingUseCase = scope.get()
        val observeDeviceModelUseCase: ObserveDeviceModelUseCase = scope.get()
        val updateUserSettingsUseCase: UpdateUserSettingsUseCase = scope.get()

        // Several arguments are bound under names that differ from their types:
        // isVersionSupportedUseCase fills isForceUpdateRequiredUseCase, isSignedInUseCase fills
        // isUserLoggedInUseCase and treatmentStatusUseCase fills isAnySessionToSkipUseCase.
        // Likewise, the StandaloneTreatmentConfigHolder fills standaloneTreatmentConfigHelper,
        // observeDeviceModelUseCase fills getSelectedDeviceModelUseCase and
        // updateUserSettingsUseCase fills setUserSettingsUseCase.
        return InitViewModel(
            isForceUpdateRequiredUseCase = isVersionSupportedUseCase,
            initAuthenticationUseCase = initAuthenticationUseCase,
            isUserLoggedInUseCase = isSignedInUseCase,
            isVictoriaDeviceProvisionedUseCase = isVictoriaDeviceProvisionedUseCase,
            getUserSettingsUseCase = fetchUserSettingsUseCase,
            isAnySessionToSkipUseCase = treatmentStatusUseCase,
            standaloneTreatmentConfigHelper = standaloneTreatmentConfigHolder,
            hasUserFilledInConsentUseCase = hasUserFilledInConsentUseCase,
            checkStoredDeviceBondingUseCase = checkStoredDeviceBondingUseCase,
            getSelectedDeviceModelUseCase = observeDeviceModelUseCase,
            setUserSettingsUseCase = updateUserSettingsUseCase
        )
    }
}
