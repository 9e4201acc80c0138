/*
 * Creates a RescheduleSessionUseCase for Koin by resolving TreatmentRepository from the given
 * scope and passing it in; ParametersHolder is left unread.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.RescheduleSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RescheduleSessionUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RescheduleSessionUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return RescheduleSessionUseCase(treatmentRepository)
    }
}
