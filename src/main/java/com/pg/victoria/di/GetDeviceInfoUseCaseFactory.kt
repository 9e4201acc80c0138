/*
 * Constructs a GetDeviceInfoUseCase for Koin from a DeviceSetupRepository and a
 * GetStoredVictoriaDeviceUseCase, both looked up in the scope given to invoke.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDeviceInfoUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
  /**
   * The second lookup resolves another use case, so its definition and dependencies must also be
   * registered where this scope can reach them.
   */
  public override fun invoke(factory: Scope, it: ParametersHolder): Any = GetDeviceInfoUseCase(factory.get<DeviceSetupRepository>(), factory.get<GetStoredVictoriaDeviceUseCase>())
}
