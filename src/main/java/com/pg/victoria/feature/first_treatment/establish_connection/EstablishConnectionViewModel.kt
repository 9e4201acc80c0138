/*
 * Drives the connection step of the first treatment by following the Bluetooth connection state
 * flow, copying each state into EstablishConnectionState and reacting to it. When
 * canConnectToDevice holds, it restarts a connection attempt to the stored device; when
 * isIPLConnected holds, it ends the running session and emits a back-navigation effect. UI events
 * reach handleEvent through onLocalEvent, which turns clicks into navigation effects and starts or
 * stops listening. The two jobs are shared state: connect jobs are only created inside the
 * listener, and stopping cancels both.
 */
package com.pg.victoria.feature.first_treatment.establish_connection

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.feature.common.delegation.RunningSessionDelegate
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collectLatest

class EstablishConnectionViewModel(
    private val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val endRunningSessionDelegate: RunningSessionDelegate,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase
) : BaseViewModel<EstablishConnectionViewModel.EstablishConnectionState, EstablishConnectionViewModel.EstablishConnectionEffect>(
    initialState = EstablishConnectionState()
), RunningSessionDelegate by endRunningSessionDelegate {

    /**
     * Both jobs stay null until the first StartListeningEvent, and cancelBleJobs clears neither
     * reference.
     */
    private var bleStateListenJob: Job? = null
    private var connectJob: Job? = null

    private fun cancelBleJobs() {
        bleStateListenJob.cancelIfActive()
        connectJob.cancelIfActive()
    }

    /**
     * collectLatest cancels the body running for an older state when a newer one arrives, but
     * connectJob runs in its own launch, so an attempt keeps going until the next connectable
     * state or cancelBleJobs.
     */
    fun listenForBleStateChanges() {
        bleStateListenJob = launchOnIO {
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collectLatest { bleState ->
                updateState {
                    withBleState(bleState)
                }
                if (bleState.canConnectToDevice()) {
                    // Stop any previous connection attempt before starting a new one
                    connectJob?.cancelAndJoin()
                    connectJob = launchOnIO {
                        connectToStoredDeviceUseCase.executeNoParams()
                    }
                } else if (bleState.isIPLConnected()) {
                    // The session is ended first, and the back effect is then sent from its own
                    // launch rather than inline in the collect body.
                    endRunningSessionDelegate.endRunningSession()
                    launchOnIO { sendCommand(EstablishConnectionEffect.NavigationEffect.NavigateBackEffect) }
                }
            }
        }
    }

    fun handleEvent(event: EstablishConnectionEvent) {
        when (event) {
            EstablishConnectionEvent.ContinueClickedEvent -> sendCommand(
                EstablishConnectionEffect.NavigationEffect.NavigateNextEffect
            )

            EstablishConnectionEvent.BackClickedEvent -> sendCommand(
                EstablishConnectionEffect.NavigationEffect.NavigateBackEffect
            )

            EstablishConnectionEvent.ListeningEvent.StartListeningEvent -> listenForBleStateChanges()

            EstablishConnectionEvent.ListeningEvent.StopListeningEvent -> cancelBleJobs()

        }
    }

    /**
     * Only EstablishConnectionEvent instances are handled here; any other event falls through to
     * the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is EstablishConnectionEvent -> handleEvent(event)
            else -> super.onLocalEvent(event)
        }
    }

    data class EstablishConnectionState(
        val bleState: BleConnectionState = BleConnectionState.Unknown
    ) : CoreObserver {
        /**
         * Returns a copy so the state object is never changed in place; the collector above
         * applies it through updateState.
         */
        fun withBleState(bleState: BleConnectionState): EstablishConnectionState {
            return copy(bleState = bleState)
        }
    }

    sealed class EstablishConnectionEffect : CoreCallback {
        sealed class NavigationEffect : EstablishConnectionEffect() {
            object NavigateNextEffect : NavigationEffect()
            object NavigateBackEffect : NavigationEffect()
        }
    }
}
