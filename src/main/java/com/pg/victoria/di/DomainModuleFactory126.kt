/*
 * Builds a ClearLocallyCachedMediaContentUseCase for Koin, taking its ContentManagementRepository
 * from the scope rather than from the ScreenGuideRepository used by the related screen guide use
 * cases.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.content_management.repository.ContentManagementRepository
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearLocallyCachedMediaContentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory126 : Function2<Scope, ParametersHolder, ClearLocallyCachedMediaContentUseCase> {
  /**
   * Each call constructs a new use case around the unqualified ContentManagementRepository
   * binding; resolution fails with a Koin exception if that binding is absent.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ClearLocallyCachedMediaContentUseCase =
      ClearLocallyCachedMediaContentUseCase(p1.get<ContentManagementRepository>(ContentManagementRepository::class,
      null, null))
}
