/*
 * Supplies the device connected view model with a sensor state delegate taken from the Koin scope;
 * call parameters are not used.
 */
package com.pg.victoria.di

import androidx.lifecycle.ViewModel

import com.pg.victoria.feature.common.delegation.SensorStateDelegate
import com.pg.victoria.feature.device_setup.device_connected.DeviceConnectedViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeviceConnectedViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel {
        // The delegate becomes the view model's Bluetooth and location availability source.
        val sensorStateDelegate : SensorStateDelegate = scope.get()

        return DeviceConnectedViewModel(
            bluetoothAndLocationAvailabilityDelegate = sensorStateDelegate
        )
    }
}
