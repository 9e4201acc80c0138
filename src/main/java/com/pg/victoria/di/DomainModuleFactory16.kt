/*
 * Builds a DeleteAccountUseCase for Koin, backed by the AuthRepository resolved from the given
 * scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.DeleteAccountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind: Factory
 * qualifier: null
 * binds: []
 */
public class DomainModuleFactory16 : Function2<Scope, ParametersHolder, DeleteAccountUseCase> {
  /**
   * Each call constructs a new use case; an unqualified AuthRepository must be registered in reach
   * of the scope, or Koin throws.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): DeleteAccountUseCase = DeleteAccountUseCase(p1.get<AuthRepository>(AuthRepository::class,
      null, null))
}
