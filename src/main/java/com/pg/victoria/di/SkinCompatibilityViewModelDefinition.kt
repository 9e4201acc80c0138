package com.pg.victoria.di

import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import org.koin.core.definition.Definition

/**
 * reason is taken by position from the caller's first parameter, so every call site must supply it
 * or creation fails.
 */
internal val SkinCompatibilityViewModelDefinition: Definition<ContainerViewModel> = {parametersHolder ->
    ContainerViewModel(
        fetchUserSettingsUseCase = get(),
        updateUserSettingsUseCase = get(),
        endRunningSessionUseCase = get(),
        getScreenContentUseCase = get(),
        scanDelegate = get(),
        observeBleConnectionStateUseCase = get(),
        startSkinCompatibilityTestUseCase = get(),
        isCellularContentDownloadAllowedUseCase = get(),
        reason = parametersHolder[0]
    )
}
