/*
 * Builds a CreateAndStoreTreatmentPlanAndSessionsUseCase for Koin. invoke resolves a
 * TreatmentRepository and three other use cases from the given scope, then passes them to the
 * constructor in its parameter order.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateAndStoreTreatmentPlanAndSessionsUseCaseFactory : Function2<Scope, ParametersHolder, CreateAndStoreTreatmentPlanAndSessionsUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreateAndStoreTreatmentPlanAndSessionsUseCase {
        // Each scope.get resolves by type and throws if the scope has no matching definition, so
        // all four dependencies must be registered.
        val treatmentRepository = scope.get<TreatmentRepository>()
        val getStoredVictoriaDeviceUseCase = scope.get<GetStoredVictoriaDeviceUseCase>()
        val getTreatmentDataUseCase = scope.get<GetTreatmentDataUseCase>()
        val fetchUserSettingsUseCase = scope.get<FetchUserSettingsUseCase>()

        // Each call builds a new use case.
        return CreateAndStoreTreatmentPlanAndSessionsUseCase(treatmentRepository, getStoredVictoriaDeviceUseCase, getTreatmentDataUseCase, fetchUserSettingsUseCase)
    }

}
