/*
 * Builds a CollectIplDeviceSessionDataUseCase for Koin from two dependencies resolved in the scope
 * passed to invoke.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.CollectIplDeviceSessionDataUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CollectIplDeviceSessionDataUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * Arguments are resolved left to right, so the BluetoothController lookup runs before
   * GetStoredVictoriaDeviceUseCase, and a missing definition for either stops construction.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = CollectIplDeviceSessionDataUseCase(factory.get<BluetoothController>(), factory.get<GetStoredVictoriaDeviceUseCase>())
}
