/*
 * Creates an InitialiseSegmentUseCase from the analytics and app config repositories held in the
 * Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.InitialiseSegmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class InitialiseSegmentUseCaseFactory : Function2<Scope, ParametersHolder, InitialiseSegmentUseCase> {
    /**
     * If either one has no definition, get() throws here.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        InitialiseSegmentUseCase(
            analyticsRepository = factory.get(),
            appConfigRepository = factory.get(),
        )
}
