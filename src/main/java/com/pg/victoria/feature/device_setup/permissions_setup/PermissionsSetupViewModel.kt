/*
 * Holds the permissions setup screen's state and turns its events into state changes or navigation
 * effects. On construction it starts observing Bluetooth and location status through the delegated
 * SensorStateDelegate, copying each pair of flags into State. Events arrive either directly
 * through onScreenEvent or through onLocalEvent, which forwards only PermissionsSetupEvent
 * instances and hands everything else to the base class. Every update copies State, so fields not
 * named in a copy keep their earlier values.
 */
package com.pg.victoria.feature.device_setup.permissions_setup

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.feature.common.delegation.SensorStateDelegate

class PermissionsSetupViewModel(
    private val bluetoothAndLocationAvailabilityDelegate: SensorStateDelegate,
) : BaseViewModel<PermissionsSetupViewModel.State, PermissionsSetupViewModel.PermissionsSetupEffect>(
    initialState = State(),
), SensorStateDelegate by bluetoothAndLocationAvailabilityDelegate {

    /**
     * Sensor monitoring starts at construction, so the screen never has to call anything to begin
     * it.
     */
    init {
        monitorLocationAndBluetoothSensor()
    }

    private fun monitorLocationAndBluetoothSensor() {
        launchOnIO {
            // Each callback replaces both flags together, and every other State field is carried
            // over from the current state.
            observeSensorState { isBluetoothOn, isLocationOn ->
                updateState { it.copy(isBluetoothOn = isBluetoothOn, isLocationOn = isLocationOn) }
            }
        }
    }

    fun onScreenEvent(event: PermissionsSetupEvent) {
        when (event) {
            is PermissionsSetupEvent.ScreenStateChanged -> {
                updateState { it.copy(permissionsScreenState = event.value) }
            }

            PermissionsSetupEvent.ContinueClicked -> sendCommand(PermissionsSetupEffect.NavigateEffect.ToNextScreen)

            PermissionsSetupEvent.RefreshClicked -> {
                updateState { it.copy(isHowToStartDialogVisible = true) }
            }

            PermissionsSetupEvent.BackPressed -> {
                updateState { it.copy(isHowToStartDialogVisible = false) }
            }

            // Hides the how-to-start dialog before sending ToHome, so the state no longer shows
            // the dialog once navigation has been requested.
            PermissionsSetupEvent.SettingsReturned -> {
                updateState { it.copy(isHowToStartDialogVisible = false) }
                sendCommand(PermissionsSetupEffect.NavigateEffect.ToHome)
            }

            PermissionsSetupEvent.DialogDismissed -> {
                // Replaces the content with its default, whose message is null and whose visible
                // flag is false, rather than only clearing the visible flag.
                updateState { it.copy(alertDialogContent = State.AlertDialogContent()) }
            }

        }
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is PermissionsSetupEvent -> onScreenEvent(event)

            else -> super.onLocalEvent(event)
        }
    }

    sealed class PermissionsSetupEffect : CoreCallback {
        sealed class NavigateEffect : PermissionsSetupEffect() {
            object ToNextScreen : NavigateEffect()
            object ToPrevious : NavigateEffect()
            object ToHome : NavigateEffect()
        }
    }

    enum class PermissionsScreenState {
        PERMISSIONS,
        ACCESS_LOCATION_OR_BLUETOOTH,
        DONE,
    }

    data class State(
        val isBluetoothOn: Boolean = false,
        val isLocationOn: Boolean = false,
        val isHowToStartDialogVisible: Boolean = false,
        val isLoading: Boolean = false,
        val permissionsScreenState: PermissionsScreenState = PermissionsScreenState.PERMISSIONS,
        val alertDialogContent: AlertDialogContent = AlertDialogContent(),
    ) : CoreObserver {
        /**
         * Computed from permissionsScreenState instead of being stored, so these flags can never
         * disagree with it.
         */
        val isDone get() = permissionsScreenState == PermissionsScreenState.DONE
        val isAccessLocationOrBluetooth get() = permissionsScreenState == PermissionsScreenState.ACCESS_LOCATION_OR_BLUETOOTH

        data class AlertDialogContent(
            val message: Int? = null,
            val visible: Boolean = false,
        )
    }
}
