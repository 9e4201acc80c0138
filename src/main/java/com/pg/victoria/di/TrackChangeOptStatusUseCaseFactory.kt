/*
 * Creates a TrackChangeOptStatusUseCase for Koin from two repositories and three use cases, all
 * resolved in the calling scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.common.app_config.repository.AppConfigRepository
import com.pg.victoria.domain.feature.analytics.repository.AnalyticsRepository
import com.pg.victoria.domain.feature.analytics.usecase.IdentifyUserUseCase
import com.pg.victoria.domain.feature.analytics.usecase.TrackChangeOptStatusUseCase
import com.pg.victoria.domain.feature.content_management.usecase.GetFullOptDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TrackChangeOptStatusUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * The IdentifyUserUseCase lookup goes through IdentifyUserUseCaseFactory, which again resolves
   * AnalyticsRepository and FetchUserSettingsUseCase, so those types are requested more than once
   * while this instance is built.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = TrackChangeOptStatusUseCase(factory.get<AppConfigRepository>(), factory.get<AnalyticsRepository>(),
      factory.get<FetchUserSettingsUseCase>(), factory.get<GetFullOptDataUseCase>(), factory.get<IdentifyUserUseCase>())
}
