/*
 * Builds a CheckEmailUseCase for Koin by resolving its AuthRepository from the given scope;
 * construction fails if that scope can reach no AuthRepository definition.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.authentication.repository.AuthRepository
import com.pg.victoria.domain.feature.authentication.usecase.CheckEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckEmailUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = CheckEmailUseCase(factory.get<AuthRepository>())
}
