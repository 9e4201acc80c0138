/*
 * Builds SessionDetailViewModel for Koin from one caller parameter, three qualified flows, and
 * treatment and session use cases resolved by type.
 */
package com.pg.victoria.di

import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * it[0] is the deeplink session id and must be passed first; the updated_treatment_plan qualifier
 * picks the plan flow, and the global UI qualifiers match those in the Home and Main definitions.
 */
@Suppress("UnusedFlow")
internal val SessionDetailViewModelDefinition: Definition<SessionDetailViewModel> = {
    SessionDetailViewModel(
        globalUiEventSharedFlow = get(qualifier = named(name = "global_ui_event")),
        globalUiTypeSharedFlow = get(qualifier = named(name = "global_ui_type")),
        getTreatmentData = get(),
        getTreatmentSessionsForSpecificDateUseCase = get(),
        getSessionsRescheduleRange = get(),
        getSessionsToReschedule = get(),
        saveRescheduledSessionsUseCase = get(),
        getSessionDataBySessionIdUseCase = get(),
        getFullTreatmentPlanByPlanIdUseCase = get(),
        getUserSettingsUseCase = get(),
        deeplinkSessionId = it[0],
        fullTreatmentPlanStateFlow = get(qualifier = named(name = "updated_treatment_plan")),
    )
}
