/*
 * Builds an ObserveDeviceModelUseCase for Koin from the same LandingRepository binding that the
 * other landing use cases resolve.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory19 : Function2<Scope, ParametersHolder, ObserveDeviceModelUseCase> {
  /**
   * Each call constructs a new use case; the repository lookup uses no qualifier and no
   * parameters, and Koin throws if none is found.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ObserveDeviceModelUseCase =
      ObserveDeviceModelUseCase(p1.get<LandingRepository>(LandingRepository::class, null, null))
}
