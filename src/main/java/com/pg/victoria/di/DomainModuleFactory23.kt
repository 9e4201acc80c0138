/*
 * Builds an IsAutoDownloadEnabledUseCase for Koin from the AppConfigRepository resolved from the
 * given scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.IsAutoDownloadEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory23 : Function2<Scope, ParametersHolder, IsAutoDownloadEnabledUseCase> {
  /**
   * Each call constructs a new use case around the unqualified AppConfigRepository binding, and
   * Koin throws if that binding cannot be found.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): IsAutoDownloadEnabledUseCase =
      IsAutoDownloadEnabledUseCase(p1.get<AppConfigRepository>(AppConfigRepository::class, null,
      null))
}
