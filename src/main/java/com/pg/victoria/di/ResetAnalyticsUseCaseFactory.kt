/*
 * Produces a ResetAnalyticsUseCase for Koin using the AnalyticsRepository from the supplied scope,
 * the same type the analytics-enabled and identify-user factories resolve.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.ResetAnalyticsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetAnalyticsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = ResetAnalyticsUseCase(factory.get<AnalyticsRepository>())
}
