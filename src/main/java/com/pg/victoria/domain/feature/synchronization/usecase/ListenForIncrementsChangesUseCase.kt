/*
 * Merges three repository streams (user-settings increments, all treatment plans and all sessions)
 * into one Flow of UserSettingsAndTreatmentPlanData snapshots. doWork only builds these flows and
 * does not collect them, so no values arrive until the caller collects the returned Flow.
 */
package com.pg.victoria.domain.feature.synchronization.usecase

import com.pg.victoria.domain.core.NoParamUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.model.feature.treatment_plan.TreatmentPlan
import com.pg.victoria.model.feature.user_settings.UserSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ListenForIncrementsChangesUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val treatmentRepository: TreatmentRepository,
) : NoParamUseCase<Flow<ListenForIncrementsChangesUseCase.UserSettingsAndTreatmentPlanData>>() {
    override suspend fun doWork(params: Unit): Flow<UserSettingsAndTreatmentPlanData> {
        val userSettingsFlow = userSettingsRepository.observeUserSettingsIncrement()
        val treatmentPlansFlow = treatmentRepository.observeAllTreatmentPlans()
        val sessionsFlow = treatmentRepository.observeAllSessions()

        // combine emits nothing until each of the three flows has emitted once, then emits a new
        // snapshot whenever any one of them emits, using the latest values of the other two.
        return combine(userSettingsFlow, treatmentPlansFlow, sessionsFlow) { settings, plans, sessions -> UserSettingsAndTreatmentPlanData(settings, plans, sessions) }
    }

    /**
     * userSettings is nullable, so a snapshot can carry plans and sessions without any settings.
     */
    data class UserSettingsAndTreatmentPlanData(
        val userSettings: UserSettings?,
        val treatmentPlans: List<TreatmentPlan>,
        val sessions: List<SessionData>,
    )
}
