/*
 * Creates a StartCollectingIplDeviceEnergyLevelChangesUseCase for Koin from the
 * BluetoothController and GetStoredVictoriaDeviceUseCase, both resolved from the given scope; the
 * ParametersHolder is not read.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartCollectingIplDeviceEnergyLevelChangesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Marked internal, so this factory can be referenced only from inside its own Kotlin module.
 */
internal class StartCollectingIplDeviceEnergyLevelChangesUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartCollectingIplDeviceEnergyLevelChangesUseCase {
        val controller = scope.get<BluetoothController>()
        val storedVictoriaDeviceUseCase = scope.get<GetStoredVictoriaDeviceUseCase>()

        return StartCollectingIplDeviceEnergyLevelChangesUseCase(
            controller,
            storedVictoriaDeviceUseCase,
        )
    }
}
