/*
 * Builds a SetSelectedDeviceModelUseCase for Koin from the LandingRepository, the same binding
 * that ObserveDeviceModelUseCase reads through.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory20 : Function2<Scope, ParametersHolder, SetSelectedDeviceModelUseCase> {
  /**
   * Each call constructs a new use case; the repository is fetched without a qualifier or
   * parameters, and Koin throws if it is not registered.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): SetSelectedDeviceModelUseCase =
      SetSelectedDeviceModelUseCase(p1.get<LandingRepository>(LandingRepository::class, null,
      null))
}
