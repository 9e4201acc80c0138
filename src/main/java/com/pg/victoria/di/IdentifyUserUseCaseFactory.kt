/*
 * Builds an IdentifyUserUseCase for Koin, combining an AnalyticsRepository with two other use
 * cases resolved from the same scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.InitialiseSegmentUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IdentifyUserUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * Lookups run in argument order: the repository, then FetchUserSettingsUseCase, then
   * InitialiseSegmentUseCase, and each nested use case is built through its own Koin definition.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = IdentifyUserUseCase(factory.get<AnalyticsRepository>(), factory.get<FetchUserSettingsUseCase>(),
      factory.get<InitialiseSegmentUseCase>())
}
