/*
 * Creates a GetAnalyticsEnabledUseCase backed by the AnalyticsRepository that the supplied Koin
 * scope resolves, using whichever instance that scope returns for the type.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.GetAnalyticsEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAnalyticsEnabledUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = GetAnalyticsEnabledUseCase(factory.get<AnalyticsRepository>())
}
