/*
 * Gives Koin an IsInternetAvailableAsFlowUseCase constructed around the NetworkController resolved
 * from the calling scope, matching Koin's definition shape of a scope plus parameters.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsInternetAvailableAsFlowUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = IsInternetAvailableAsFlowUseCase(factory.get<NetworkController>())
}
