/*
 * Creates a GetSessionDataUseCase for Koin from the TreatmentRepository found in scope p1. A new
 * instance is built on every invoke, and p2 is not read.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.GetSessionDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSessionDataUseCaseFactory:Function2<Scope, ParametersHolder, GetSessionDataUseCase> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetSessionDataUseCase {
        val treatmentRepository: TreatmentRepository = p1.get()
        return GetSessionDataUseCase(treatmentRepository)
    }
}
