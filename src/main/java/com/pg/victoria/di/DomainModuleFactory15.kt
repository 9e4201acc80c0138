/*
 * Builds a ConfirmEmailChangeCodeUseCase for Koin from two repositories resolved from the same
 * scope, AuthRepository and UserSettingsRepository.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.ConfirmEmailChangeCodeUseCase
import com.pg.victoria.domain.feature.user_settings.repository.UserSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory15 : Function2<Scope, ParametersHolder, ConfirmEmailChangeCodeUseCase> {
  /**
   * The AuthRepository lookup runs first, then UserSettingsRepository, matching the constructor's
   * positional order; both use no qualifier, and a missing binding throws before construction.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ConfirmEmailChangeCodeUseCase =
      ConfirmEmailChangeCodeUseCase(p1.get<AuthRepository>(AuthRepository::class, null, null),
      p1.get<UserSettingsRepository>(UserSettingsRepository::class, null, null))
}
