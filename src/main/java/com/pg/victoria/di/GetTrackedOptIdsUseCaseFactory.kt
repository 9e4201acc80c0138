/*
 * Creates a GetTrackedOptIdsUseCase with three dependencies taken from the Koin scope, one of them
 * the full opt data use case.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.GetTrackedOptIdsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class GetTrackedOptIdsUseCaseFactory : Function2<Scope, ParametersHolder, GetTrackedOptIdsUseCase> {
    /**
     * The arguments are named, so their order here does not change the constructor call.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        GetTrackedOptIdsUseCase(
            getFullOptDataUseCase = factory.get(),
            appConfigRepository = factory.get(),
            getUserSettingsUseCase = factory.get(),
        )
}
