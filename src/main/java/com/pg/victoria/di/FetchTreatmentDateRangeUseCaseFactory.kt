/*
 * Gives Koin a FetchTreatmentDateRangeUseCase wired to the TreatmentRepository resolved from the
 * supplied scope; the ParametersHolder argument goes unread, and every call constructs a new
 * instance.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.FetchTreatmentDateRangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchTreatmentDateRangeUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchTreatmentDateRangeUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return FetchTreatmentDateRangeUseCase(treatmentRepository)
    }
}
