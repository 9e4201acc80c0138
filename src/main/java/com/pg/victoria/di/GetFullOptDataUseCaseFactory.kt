/*
 * Builds a GetFullOptDataUseCase by resolving a CMS repository and an app config repository from
 * the Koin scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetFullOptDataUseCaseFactory : Function2<Scope, ParametersHolder, GetFullOptDataUseCase> {
    /**
     * Both lookups happen on every call, before the constructor runs.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetFullOptDataUseCase(
            cmsRepository = factory.get(),
            appConfigRepository = factory.get(),
        )
}
