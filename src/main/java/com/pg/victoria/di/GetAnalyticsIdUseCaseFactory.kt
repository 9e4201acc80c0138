/*
 * Creates a GetAnalyticsIdUseCase from a Koin scope, as a Function2 that Koin can call as a
 * definition.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetAnalyticsIdUseCaseFactory : Function2<Scope, ParametersHolder, GetAnalyticsIdUseCase> {
    /**
     * The repository is looked up by its type.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetAnalyticsIdUseCase(
            analyticsRepository = factory.get(),
        )
}
