/*
 * Assembles a StartCollectingOtaStatusUseCase for Koin from two controllers and four use cases,
 * all resolved from the scope passed to invoke. StartOtaUpdateUseCase and
 * WasOtaUpdateSuccessfulUseCase come from their own factories, so resolving this one also builds
 * their dependencies.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.ota.StartCollectingOtaStatusUseCase
import com.pg.victoria.domain.feature.ota.StartOtaUpdateUseCase
import com.pg.victoria.domain.feature.ota.WasOtaUpdateSuccessfulUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartCollectingOtaStatusUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * Resolution follows argument order, and if any of the six definitions is missing, the lookup
   * fails and no instance is returned.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = StartCollectingOtaStatusUseCase(factory.get<StoredDeviceController>(), factory.get<BluetoothController>(),
      factory.get<StartOtaUpdateUseCase>(), factory.get<GetStoredVictoriaDeviceUseCase>(), factory.get<ObserveBleConnectionStateUseCase>(),
      factory.get<WasOtaUpdateSuccessfulUseCase>())
}
