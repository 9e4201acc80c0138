/*
 * Builds the skin compatibility ContainerViewModel for Koin, taking the screen count from the
 * caller's first parameter and seven use cases plus a skin tone scan delegate from the scope.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import org.koin.core.definition.Definition

internal val SkinCompatibilityViewModelDefinition: Definition<ContainerViewModel> = {parametersHolder ->
    ContainerViewModel(
        getUserSettingsUseCase = get(),
        setUserSettingsUseCase = get(),
        endRunningSessionUseCase = get(),
        getScreenContentUseCase = get(),
        skinToneScanDelegate = get(),
        getBluetoothConnectionStateAsFlowUseCase = get(),
        startSkinCompatibilityTestUseCase = get(),
        isNonBinaryGenderAllowedUseCase = get(),
        screenCount = parametersHolder[0]
    )
}
