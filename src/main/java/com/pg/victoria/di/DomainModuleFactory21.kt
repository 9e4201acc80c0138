/*
 * Builds an IsVersionSupportedUseCase for Koin from the AppConfigRepository that the scope
 * resolves.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.IsVersionSupportedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory21 : Function2<Scope, ParametersHolder, IsVersionSupportedUseCase> {
  /**
   * Each call constructs a new use case around the unqualified AppConfigRepository binding; a
   * missing binding makes the get call throw.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): IsVersionSupportedUseCase =
      IsVersionSupportedUseCase(p1.get<AppConfigRepository>(AppConfigRepository::class, null,
      null))
}
