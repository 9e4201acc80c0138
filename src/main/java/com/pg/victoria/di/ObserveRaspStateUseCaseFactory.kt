/*
 * Creates an ObserveRaspStateUseCase for Koin, passing it the RaspController that the given scope
 * resolves, and returns the instance as Any for Koin to cast.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.rasp.controller.RaspController
import com.pg.victoria.domain.feature.rasp.usecase.ObserveRaspStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObserveRaspStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = ObserveRaspStateUseCase(factory.get<RaspController>())
}
