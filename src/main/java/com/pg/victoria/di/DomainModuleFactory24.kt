/*
 * Builds an IsPremiumFeatureEnabledUseCase for Koin from the AppConfigRepository that the scope
 * resolves.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory24 : Function2<Scope, ParametersHolder, IsPremiumFeatureEnabledUseCase> {
  /**
   * Each call constructs a new use case; the repository is looked up without a qualifier or
   * parameters, and a missing binding makes Koin throw.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): IsPremiumFeatureEnabledUseCase =
      IsPremiumFeatureEnabledUseCase(p1.get<AppConfigRepository>(AppConfigRepository::class,
      null, null))
}
