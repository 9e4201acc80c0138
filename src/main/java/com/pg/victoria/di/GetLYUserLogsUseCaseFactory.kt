/*
 * Gives Koin a way to create a GetLYUserLogsUseCase from the scope's log repository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.log.GetLYUserLogsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetLYUserLogsUseCaseFactory : Function2<Scope, ParametersHolder, GetLYUserLogsUseCase> {
    /**
     * Each invocation returns a new instance.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetLYUserLogsUseCase(
            logRepository = factory.get(),
        )
}
