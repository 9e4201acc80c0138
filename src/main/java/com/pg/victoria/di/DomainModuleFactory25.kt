/*
 * Builds an ObserveAppConfigFlagUseCase for Koin, backed by the AppConfigRepository resolved from
 * the given scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.ObserveAppConfigFlagUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory25 : Function2<Scope, ParametersHolder, ObserveAppConfigFlagUseCase> {
  /**
   * Each call constructs a new use case around the unqualified AppConfigRepository binding, and
   * resolution fails with a Koin exception when it is absent.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ObserveAppConfigFlagUseCase =
      ObserveAppConfigFlagUseCase(p1.get<AppConfigRepository>(AppConfigRepository::class, null,
      null))
}
