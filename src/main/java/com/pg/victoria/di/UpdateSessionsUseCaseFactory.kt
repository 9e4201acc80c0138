/*
 * Gives Koin an UpdateSessionsUseCase backed by the TreatmentRepository taken from the supplied
 * scope, returning a freshly constructed instance on each invocation.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.domain.feature.treatment.usecase.UpdateSessionsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateSessionsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateSessionsUseCase {
        val treatmentRepository = scope.get<TreatmentRepository>()

        return UpdateSessionsUseCase(treatmentRepository)
    }
}
