/*
 * Builds HomeViewModel for Koin from the Android context, two shared UI flows and an OTA flag flow
 * picked by named qualifiers, one positional caller parameter, and use cases resolved by type.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.home.calendar.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * The caller must pass the skin test deeplink value as parameter 0. The OTA lookup spells out
 * MutableStateFlow<Boolean>, but Koin keys on class and qualifier, so only the qualifier name
 * tells that flow apart.
 */
@Suppress("UnusedFlow")
internal val HomeViewModelDefinition: Definition<HomeViewModel> = { parametersHolder ->
    HomeViewModel(
        context = androidContext(),
        globalUiEventSharedFlow = get(qualifier = named(name = "global_ui_event")),
        globalUiTypeSharedFlow = get(qualifier = named(name = "global_ui_type")),
        deeplinkSkinTestClicked = parametersHolder[0],
        getUserSettingsUseCase = get(),
        setUserSettingsUseCase = get(),
        getTreatmentSessionsForSpecificDateUseCase = get(),
        isOtaUpdateAvailableUseCase = get(),
        canOtaShowDialogAboutUpdateReadyFlow = get<MutableStateFlow<Boolean>>(qualifier = named(name = "ota_is_ready_can_show_dialog")),
        wasOtaUpdateSuccessfulUseCase = get(),
        detectSkippedSessionsUseCase = get(),
        standaloneTreatmentConfigHelper = get(),
        getBluetoothConnectionStateAsFlowUseCase = get(),
        isTermsOfUseTextVersionUpdatedUseCase = get(),
        setTermsOfUseTextVersionUseCase = get(),
        isTreatmentPlanCreationAvailableUseCase = get(),
        getSelectedDeviceModelUseCase = get(),
        getContactUsUrlUseCase = get(),
    )
}
