/*
 * Builds a StartOtaUpdateUseCase for Koin from a BluetoothController and a
 * GetStoredVictoriaDeviceUseCase; StartCollectingOtaStatusUseCaseFactory resolves this use case as
 * one of its dependencies.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.ota.StartOtaUpdateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartOtaUpdateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = StartOtaUpdateUseCase(factory.get<BluetoothController>(), factory.get<GetStoredVictoriaDeviceUseCase>())
}
