/*
 * Builds a StartTreatmentSessionUseCase from a BluetoothController and a
 * GetStoredVictoriaDeviceUseCase, both resolved from the Koin scope on each invoke.
 */
package com.pg.victoria.di

import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.usecase.StartTreatmentSessionUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartTreatmentSessionUseCaseFactory : Function2<Scope, ParametersHolder, StartTreatmentSessionUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StartTreatmentSessionUseCase {
        // The type argument on get picks the definition. The parameters holder is never read, so
        // callers cannot override either dependency per call.
        val bluetoothController = scope.get<BluetoothController>()
        val getStoredVictoriaDeviceUseCase = scope.get<GetStoredVictoriaDeviceUseCase>()
        return StartTreatmentSessionUseCase(bluetoothController, getStoredVictoriaDeviceUseCase)
    }

}
