/*
 * Builds MainViewModel for Koin with no caller parameters: the Android context, the flows under
 * the global_ui_event and global_ui_type qualifiers, a WorkManager and the use cases all come from
 * the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.main.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * androidContext() needs a context declared when Koin starts, and the qualifier names must match
 * those used in the Home and SessionDetail definitions to resolve the same definitions.
 */
@Suppress("UnusedFlow")
internal val MainViewModelDefinition: Definition<MainViewModel> = {
    MainViewModel(
        globalUiEventSharedFlow = get(qualifier = named(name = "global_ui_event")),
        globalUiTypeSharedFlow = get(qualifier = named(name = "global_ui_type")),
        context = androidContext(),
        getBluetoothConnectionStateAsFlow = get(),
        isBleDebugEnabledUseCase = get(),
        setContentSynchronizationUseCase = get(),
        synchronizeAllDataUseCase = get(),
        getAllFullTreatmentPlansUseCase = get(),
        listenForIncrementsChangesUseCase = get(),
        userSettingsUseCase = get(),
        workManager = get(),
        getAuthStatesUseCase = get(),
        getRaspStateAsStateFlowUseCase = get(),
        turnOnOrOffUIAnalyticsUseCase = get(),
        resetAnalyticsUseCase = get(),
        isScreenGuideAvailableUseCase = get(),
        updateFinishedPlansUseCase = get(),
    )
}
