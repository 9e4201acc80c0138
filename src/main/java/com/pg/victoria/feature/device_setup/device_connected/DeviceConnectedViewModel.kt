/*
 * Keeps the device-connected screen's state in step with Bluetooth and location availability, and
 * turns the finish-setup click into a navigation command. When the view model is built, its init
 * block starts observing the sensor delegate. Each reported pair of flags is copied into State
 * through updateState. Events arrive through onLocalEvent, which routes DeviceConnectedEvent to
 * handleDeviceConnectedEvent and hands any other CoreBase to the base class. The only event shown,
 * OnFinishSetupClicked, becomes NavigateToNextStep and is passed to sendCommand.
 */
package com.pg.victoria.feature.device_setup.device_connected

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.feature.common.delegation.SensorStateDelegate

class DeviceConnectedViewModel(
    private val bluetoothAndLocationAvailabilityDelegate: SensorStateDelegate
) : BaseViewModel<DeviceConnectedViewModel.State, DeviceConnectedViewModel.DeviceConnectedAction>(initialState = DeviceConnectedViewModel.State()) {

    init {
        monitorLocationAndBluetoothSensor()
    }


    /**
     * ################################################################################################
     * &&&& Bluetooth and Location
     * ################################################################################################
     */
    private fun monitorLocationAndBluetoothSensor() {
        launchOnIO {
            bluetoothAndLocationAvailabilityDelegate.observeSensorState(
                sensorState = { isBluetoothOn, isLocationOn ->
                    updateState {
                        // copy replaces only the two sensor flags and keeps isLoading. For
                        // example, a state with isLoading true and both flags false that receives
                        // (true, false) becomes isLoading true, isBluetoothOn true, isLocationOn
                        // false.
                        copy(
                            isBluetoothOn = isBluetoothOn,
                            isLocationOn = isLocationOn,
                        )
                    }
                },
            )
        }
    }

    /**
     * ################################################################################################
     * &&&& Device connected
     * ################################################################################################
     */
    fun handleDeviceConnectedEvent(event: DeviceConnectedEvent) = when (event) {
        // The when is the expression body and is exhaustive over the sealed DeviceConnectedEvent,
        // so a new subclass will not compile until a branch is added here.
        DeviceConnectedEvent.OnFinishSetupClicked -> sendCommand(DeviceConnectedAction.FinishSetupAction.NavigateToNextStep)
    }


    /**
     * Only DeviceConnectedEvent is handled here; any other CoreBase falls through to the base
     * class's onLocalEvent.
     */
    override fun onLocalEvent(event: CoreBase) = when (event) {
        is DeviceConnectedEvent -> {
            handleDeviceConnectedEvent(event)
        }
        else -> super.onLocalEvent(event)
    }


    /**
     * ################################################################################################
     * &&&& UI State, Action
     * ################################################################################################
     */
    sealed class DeviceConnectedAction : CoreCallback {
        /**
         * Nested sealed classes group actions by flow, so a collector can match on
         * FinishSetupAction as a whole or on NavigateToNextStep alone.
         */
        sealed class FinishSetupAction : DeviceConnectedAction() {
            object NavigateToNextStep : FinishSetupAction()
        }
    }

    /**
     * All flags default to false, so until the delegate first reports, the screen sees both
     * sensors off and nothing loading.
     */
    data class State(
        val isLoading: Boolean = false,
        val isBluetoothOn: Boolean = false,
        val isLocationOn: Boolean = false
    ) : CoreObserver
}
