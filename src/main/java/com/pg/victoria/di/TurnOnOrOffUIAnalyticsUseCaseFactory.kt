/*
 * Builds a TurnOnOrOffUIAnalyticsUseCase from three scope lookups: the Firebase analytics status,
 * the UX Cam status and the analytics repository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.usecase.TurnOnOrOffUIAnalyticsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
class TurnOnOrOffUIAnalyticsUseCaseFactory : Function2<Scope, ParametersHolder, TurnOnOrOffUIAnalyticsUseCase> {
    /**
     * All three are resolved by type before the constructor runs, on every call.
     */
    override operator fun invoke(factory: Scope, parameters: ParametersHolder) =
        TurnOnOrOffUIAnalyticsUseCase(
            firebaseAnalyticsStatusUseCase = factory.get(),
            uxCamStatusUseCase = factory.get(),
            analyticsRepository = factory.get(),
        )
}
