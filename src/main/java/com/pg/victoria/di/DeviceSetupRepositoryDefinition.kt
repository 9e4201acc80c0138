/*
 * Creates the device setup repository as a single from the network controller and the IoT
 * interactor.
 */
package com.pg.victoria.di

import com.pg.victoria.data.feature.device_setup.repository.DeviceSetupRepositoryImpl
import com.pg.victoria.domain.feature.device_setup.repository.DeviceSetupRepository
import com.pg.victoria.domain.feature.network.controller.NetworkController
import com.pg.victoria.lightyear.iot.IotInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceSetupRepositoryDefinition : Function2<Scope, ParametersHolder, DeviceSetupRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeviceSetupRepository {
        // NetworkController is itself a single in the same module, so this repository shares that
        // instance with the others that inject it.
        return DeviceSetupRepositoryImpl(
            p1.get<NetworkController>(),
            p1.get<IotInteractor>()
        )
    }
}
