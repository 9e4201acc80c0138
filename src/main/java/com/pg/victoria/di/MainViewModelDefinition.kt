package com.pg.victoria.di

import com.pg.victoria.feature.main.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Both flows are looked up by qualifier name, which must match the string used where they are
 * registered. androidContext() fails unless Koin was started with an Android context.
 */
@Suppress("UnusedFlow")
internal val MainViewModelDefinition: Definition<MainViewModel> = {
    MainViewModel(
        mainEventFlow = get(qualifier = named(name = "global_ui_event")),
        globalUiTypeFlow = get(qualifier = named(name = "global_ui_type")),
        appContext = androidContext(),
        observeBleConnectionStateUseCase = get(),
        getBleDebugEnabledUseCase = get(),
        setContentSynchronizationUseCase = get(),
        synchronizeAllDataUseCase = get(),
        getFullTreatmentPlansUseCase = get(),
        listenForIncrementsChangesUseCase = get(),
        fetchUserSettingsUseCase = get(),
        workManager = get(),
        observeAuthStateUseCase = get(),
        observeRaspStateUseCase = get(),
        turnOnOrOffUIAnalyticsUseCase = get(),
        resetAnalyticsUseCase = get(),
        isPremiumFeatureEnabledUseCase = get(),
        updateFinishedPlansUseCase = get(),
    )
}
