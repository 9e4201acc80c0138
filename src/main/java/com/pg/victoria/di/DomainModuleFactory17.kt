/*
 * Builds a SetUserPreregistrationMarketingConsentUseCase for Koin from the AnalyticsRepository
 * that the scope resolves.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.SetUserPreregistrationMarketingConsentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory17 : Function2<Scope, ParametersHolder, SetUserPreregistrationMarketingConsentUseCase> {
  /**
   * Each call constructs a new use case; the AnalyticsRepository is looked up without a qualifier
   * or parameters, and a missing binding makes Koin throw.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): SetUserPreregistrationMarketingConsentUseCase =
      SetUserPreregistrationMarketingConsentUseCase(p1.get<AnalyticsRepository>(AnalyticsRepository::class,
      null, null))
}
