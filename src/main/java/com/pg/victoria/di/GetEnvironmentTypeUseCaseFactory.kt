/*
 * Creates a GetEnvironmentTypeUseCase whenever Koin invokes this function with a scope and
 * parameters.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.screen_guide.usecase.GetEnvironmentTypeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetEnvironmentTypeUseCaseFactory : Function2<Scope, ParametersHolder, GetEnvironmentTypeUseCase> {
    /**
     * The repository type comes from the constructor parameter, and Koin throws if it has no
     * matching definition.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetEnvironmentTypeUseCase(
            repository = factory.get(),
        )
}
