/*
 * Builds a GetCountrySpecificValueUseCase for Koin from the scope's AppConfigRepository, the same
 * repository behind the other app config use cases here.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.GetCountrySpecificValueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory128 : Function2<Scope, ParametersHolder, GetCountrySpecificValueUseCase> {
  /**
   * Each call constructs a new use case; the repository is fetched without a qualifier or
   * parameters, and Koin throws if none is registered.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): GetCountrySpecificValueUseCase =
      GetCountrySpecificValueUseCase(p1.get<AppConfigRepository>(AppConfigRepository::class,
      null, null))
}
