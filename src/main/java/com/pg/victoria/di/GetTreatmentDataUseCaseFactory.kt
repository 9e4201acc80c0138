/*
 * Builds a GetTreatmentDataUseCase from two repositories resolved out of the Koin scope, one for
 * treatment data and one for user settings.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTreatmentDataUseCaseFactory: Function2<Scope, ParametersHolder, GetTreatmentDataUseCase>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetTreatmentDataUseCase {
        val treatmentRepository: TreatmentRepository = scope.get()
        val userSettingsRepository: UserSettingsRepository = scope.get()
        // Arguments are passed by position, with the treatment repository first, to match the
        // constructor.
        return GetTreatmentDataUseCase(treatmentRepository, userSettingsRepository)
    }

}
