/*
 * Builds a ChangePasswordUseCase for Koin, backed by the AuthRepository resolved from the given
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.ChangePasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory13 : Function2<Scope, ParametersHolder, ChangePasswordUseCase> {
  /**
   * Each call constructs a new use case; an unqualified AuthRepository must be registered, or the
   * get call throws.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): ChangePasswordUseCase = ChangePasswordUseCase(p1.get<AuthRepository>(AuthRepository::class,
      null, null))
}
