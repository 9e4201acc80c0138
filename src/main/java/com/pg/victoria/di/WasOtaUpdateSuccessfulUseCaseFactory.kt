/*
 * Builds a WasOtaUpdateSuccessfulUseCase for Koin from a StoredDeviceController, a
 * BluetoothController and a GetStoredVictoriaDeviceUseCase taken from the given scope.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.ota.WasOtaUpdateSuccessfulUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WasOtaUpdateSuccessfulUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * StartCollectingOtaStatusUseCaseFactory requests this use case, so a missing definition for any
   * of these three dependencies also breaks that factory.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = WasOtaUpdateSuccessfulUseCase(factory.get<StoredDeviceController>(), factory.get<BluetoothController>(),
      factory.get<GetStoredVictoriaDeviceUseCase>())
}
