/*
 * Supplies Koin with an EndRunningSessionUseCase, wired to a BluetoothController and a
 * GetStoredVictoriaDeviceUseCase taken from the scope passed to invoke.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.EndRunningSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EndRunningSessionUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * The result is typed Any to fit the generic definition signature, so Koin casts it back to the
   * requested type.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = EndRunningSessionUseCase(factory.get<BluetoothController>(), factory.get<GetStoredVictoriaDeviceUseCase>())
}
