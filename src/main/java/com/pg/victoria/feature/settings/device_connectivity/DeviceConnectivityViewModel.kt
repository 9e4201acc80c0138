/*
 * Tracks the Bluetooth link and the device's Wi-Fi state for a connectivity screen and exposes
 * them as State, reacting to navigation events. The reset route starts a Bluetooth state
 * collection. Each emission from it either restarts a Wi-Fi state collection or clears Wi-Fi to
 * UNKNOWN, and may also start a reconnect to the stored device. Wi-Fi results are mapped to
 * ConnectionState, and a timer forces UNKNOWN if CONNECTING lasts too long. The three jobs are
 * kept in fields so the pairing route can cancel them together.
 */
package com.pg.victoria.feature.settings.device_connectivity

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.feature.settings.device_connectivity.components.ConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData.IplDeviceWifiState
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.bluetooth.isIPLConnecting
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelIfActive
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class DeviceConnectivityViewModel internal constructor(
    private val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val getIplDeviceWifiStateUseCase: GetIplDeviceWifiStateUseCase,
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
) : BaseViewModel<DeviceConnectivityViewModel.State, DeviceConnectivityViewModel.Effect>(
    initialState = DeviceConnectivityViewModel.State()
) {

    /**
     * Each job is replaced on restart, so these always point at the latest collection or connect
     * attempt.
     */
    private var wifiJob: Job? = null
    private var connectJob: Job? = null
    private var bleStateJob: Job? = null

    private val countdown = WifiCountdown()

    override fun onCleared() {
        // A java.util.Timer keeps its thread firing until cancelled, so it is stopped here before
        // the view model goes away.
        countdown.cancelCountdown()
        super.onCleared()
    }

    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is DeviceConnectivityRoute.HomeDestination -> {
                emitCancelEffect()
            }

            is DeviceConnectivityRoute.ErrorDestination -> {
                // Re-sends the last raw Wi-Fi value stored by getConnectionState, which is UNKNOWN
                // until one arrives.
                sendCommand(
                    command = Effect.Action.WifiStateChanged(wifiState = currentState().wifiStateRaw)
                )
            }

            is DeviceConnectivityRoute.SettingsDestination.ResetDestination -> {
                handleBleAndDeviceConnectionState()
            }

            is DeviceConnectivityRoute.SettingsDestination.PairingDestination -> {
                // Stops every collection and connect attempt, but the current state is left as it
                // was.
                cancelActiveJobs()
            }

            is DeviceConnectivityRoute.DetailsDestination -> {
                sendCommand(Effect.Action.Dismiss)
            }

            else -> {
                super.onLocalEvent(event)
            }
        }
    }

    private fun cancelActiveJobs() {
        bleStateJob.cancelIfActive()
        wifiJob.cancelIfActive()
        connectJob.cancelIfActive()
    }

    private suspend fun startCollectingWifiState() {
        // This only runs once the BLE flow reports the device connected, so BLE is set to
        // CONNECTED and Wi-Fi shows CONNECTING until the first emission.
        changeConnectionState(
            bleConnectionState = ConnectionState.CONNECTED,
            wifiConnectionState = ConnectionState.CONNECTING
        )

        getIplDeviceWifiStateUseCase.executeNoParams().collect {
            changeConnectionState(wifiConnectionState = getConnectionState(it))
        }
    }

    private fun changeConnectionState(
        bleConnectionState: ConnectionState? = null,
        wifiConnectionState: ConnectionState? = null
    ) {
        // A null argument keeps the current value, so callers pass only the half they change.
        updateState {
            copy(
                bleState = bleConnectionState ?: bleState,
                wifiState = wifiConnectionState ?: wifiState
            )
        }
    }

    private suspend fun connectToStoredDevice() {
        // The state goes to disconnected before the attempt. On error both halves become UNKNOWN;
        // on success later BLE emissions set the state.
        setDisconnected()
        if (connectToStoredDeviceUseCase.executeNoParams().isError()) {
            changeConnectionState(
                bleConnectionState = ConnectionState.UNKNOWN,
                wifiConnectionState = ConnectionState.UNKNOWN
            )
        }
    }

    private fun setDisconnected() = changeConnectionState(
        bleConnectionState = ConnectionState.DISCONNECTED,
        wifiConnectionState = ConnectionState.UNKNOWN
    )

    private fun getConnectionState(
        data: Result<IplDeviceWifiState>
    ): ConnectionState {
        // Also stores the raw value as a side effect. An error or null result gives UNKNOWN and
        // leaves wifiStateRaw unchanged.
        val connectionState = data.getOrNull()?.let {
            updateState { _ ->
                copy(wifiStateRaw = it)
            }
            toConnectionState(it) ?: ConnectionState.UNKNOWN
        } ?: ConnectionState.UNKNOWN

        // While the device keeps reporting CONNECTING, fall back to UNKNOWN once the countdown runs out
        if (connectionState == ConnectionState.CONNECTING) {
            // Repeated CONNECTING results while the timer runs are ignored by startCountdown, so
            // the deadline counts from the first one, not the latest.
            countdown.startCountdown {
                updateState {
                    copy(wifiState = ConnectionState.UNKNOWN)
                }
            }
        } else {
            // Any state other than CONNECTING stops the timer, so a late CONNECTED is not
            // overwritten.
            countdown.cancelCountdown()
        }
        return connectionState
    }

    private fun handleBleAndDeviceConnectionState() {
        bleStateJob = launchOnIO {
            getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collect { data ->
                if (!data.isIPLConnected()) {
                    changeConnectionState(wifiConnectionState = ConnectionState.UNKNOWN)
                    wifiJob.cancelIfActive()
                } else {
                    // The old Wi-Fi collector is awaited before the new one starts, so two
                    // collectors never update the state at once. Every connected emission restarts
                    // the collection.
                    wifiJob?.cancelAndJoin()
                    wifiJob = launchOnIO {
                        startCollectingWifiState()
                    }
                }

                // This check is separate from the one above, so one emission can both touch the
                // Wi-Fi job and start a reconnect.
                if (data.canConnectToDevice()) {
                    connectJob?.cancelAndJoin()
                    connectJob = launchOnIO {
                        connectToStoredDevice()
                    }
                } else if (data.isIPLConnecting()) {
                    // A device that is still connecting is shown as disconnected until a connected
                    // emission arrives.
                    setDisconnected()
                }
            }
        }
    }

    private fun emitCancelEffect() {
        sendCommand(
            command = Effect.Action.StopObserving
        )
    }

    private fun toConnectionState(
        iplDeviceWifiState: IplDeviceWifiState
    ) = when (iplDeviceWifiState) {
        IplDeviceWifiState.CONNECTING -> ConnectionState.CONNECTING
        IplDeviceWifiState.CONNECTED -> ConnectionState.CONNECTED
        IplDeviceWifiState.UNKNOWN -> ConnectionState.UNKNOWN
        IplDeviceWifiState.DISCONNECTED -> ConnectionState.DISCONNECTED
    }

    /**
     * Each instance of this view model has its own countdown, so at most one timer runs at a
     * time per instance.
     */
    private class WifiCountdown {
        private var timerRunning = false
        private var timer: Timer? = null

        fun startCountdown(doOnCountdownFinished: () -> Unit) {
            // A second call while the timer runs does nothing, and its callback is dropped.
            if (timerRunning) return

            timerRunning = true

            // The task captures this counter, so each start begins again at zero.
            var count = 0

            timer = Timer()

            timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        count += 1
                        Timber.d("Trying connect to Wi-Fi ${count}s.")

                        // Ticks run at 0 s, 1 s, 2 s and so on. The tenth tick, at about 9 s, sets
                        // count to 10 and fires the callback.
                        if (count >= 10) {
                            Timber.d("Wi-Fi has not been connected.")
                            // Runs on the Timer's own thread, not the coroutine that started it.
                            doOnCountdownFinished()
                            cancelCountdown()
                        }
                    }
                },
                0,
                1000
            )
        }

        fun cancelCountdown() {
            // A cancelled Timer cannot be reused, which is why startCountdown creates a new one
            // each time.
            timer?.cancel()
            timerRunning = false
        }
    }

    /**
     * bleState and wifiState drive the screen, while wifiStateRaw keeps the device's last reported
     * value for the error route.
     */
    data class State(
        val bleState: ConnectionState = ConnectionState.UNKNOWN,
        val wifiState: ConnectionState = ConnectionState.UNKNOWN,
        val wifiStateRaw: IplDeviceWifiState = IplDeviceWifiState.UNKNOWN,
    ) : CoreObserver

    /**
     * One-off actions sent through sendCommand rather than kept in State.
     */
    sealed class Effect : CoreCallback {
        sealed class Action : Effect() {
            class WifiStateChanged(val wifiState: IplDeviceWifiState) : Action()

            object StopObserving : Action()
            object Dismiss : Action()
        }
    }
}
