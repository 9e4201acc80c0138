/*
 * Builds a SetLandingAsDoneUseCase for Koin from the LandingRepository resolved from the given
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.landing.repository.LandingRepository
import com.pg.victoria.domain.feature.landing.usecase.SetLandingAsDoneUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory18 : Function2<Scope, ParametersHolder, SetLandingAsDoneUseCase> {
  /**
   * Each call constructs a new use case around the unqualified LandingRepository binding, and Koin
   * throws if that binding is missing.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): SetLandingAsDoneUseCase =
      SetLandingAsDoneUseCase(p1.get<LandingRepository>(LandingRepository::class, null, null))
}
