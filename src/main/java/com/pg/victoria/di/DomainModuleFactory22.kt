/*
 * Builds an IsCellularContentDownloadAllowedUseCase for Koin, backed by the scope's
 * AppConfigRepository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.common.app_config.usecase.IsCellularContentDownloadAllowedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory22 : Function2<Scope, ParametersHolder, IsCellularContentDownloadAllowedUseCase> {
  /**
   * Each call constructs a new use case; the repository lookup passes no qualifier and no
   * parameters, so only the default AppConfigRepository binding matches, and Koin throws without
   * it.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): IsCellularContentDownloadAllowedUseCase
      = IsCellularContentDownloadAllowedUseCase(p1.get<AppConfigRepository>(AppConfigRepository::class,
      null, null))
}
