/*
 * Builds a SetContentfulEnvironmentUseCase for Koin from a scope and parameter holder, wiring in
 * the ScreenGuideRepository that the scope resolves.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.screen_guide.repository.ScreenGuideRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.SetContentfulEnvironmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory125 : Function2<Scope, ParametersHolder, SetContentfulEnvironmentUseCase> {
  /**
   * Each call constructs a new use case; the repository is looked up with no qualifier and no
   * parameters, so Koin throws if no such binding exists.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): SetContentfulEnvironmentUseCase =
      SetContentfulEnvironmentUseCase(p1.get<ScreenGuideRepository>(ScreenGuideRepository::class,
      null, null))
}
