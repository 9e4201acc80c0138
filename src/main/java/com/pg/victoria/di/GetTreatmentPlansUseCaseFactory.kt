/*
 * Creates a GetTreatmentPlansUseCase for Koin, resolving the TreatmentRepository from the scope at
 * each invoke and ignoring the parameters holder.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTreatmentPlansUseCaseFactory: Function2<Scope, ParametersHolder, GetTreatmentPlansUseCase>{
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetTreatmentPlansUseCase {
        // Fails with a Koin resolution error if no TreatmentRepository is defined.
        val treatmentRepository: TreatmentRepository = scope.get()
        return GetTreatmentPlansUseCase(treatmentRepository)
    }

}
