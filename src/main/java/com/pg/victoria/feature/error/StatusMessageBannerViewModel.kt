/*
 * Mirrors the paired device's Bluetooth connection state, and the device's Wi-Fi state, into the
 * banner's State. It also starts connection attempts and turns banner UI events into commands.
 * ScreenResumed starts collecting the BLE state flow. Each emitted BLE state is stored, then
 * either starts Wi-Fi collection or launches a connect attempt. ScreenPaused cancels all three
 * jobs, so work only runs between a resume and the next pause.
 */
package com.pg.victoria.feature.error

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.feature.error.status_bars.StatusMessageEvent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.cancelAndJoinIfActive
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class StatusMessageBannerViewModel(
    private val getBluetoothConnectionStateAsFlowUseCase: ObserveBleConnectionStateUseCase,
    private val connectToStoredDeviceUseCase: ConnectToStoredDeviceUseCase,
    private val wifiStateUseCase: GetIplDeviceWifiStateUseCase,
) :
    BaseViewModel<StatusMessageBannerViewModel.State, StatusMessageBannerViewModel.StatusMessageCommand>(initialState = State()) {

    /**
     * Each job handle is kept so that it can be cancelled on pause, or replaced before a new job
     * of the same kind is launched.
     */
    private var wifiStateJob: Job? = null
    private var bluetoothStateJob: Job? = null
    private var connectJob: Job? = null

    /**
     * StatusMessageEvent values are handled here, and any other event type falls through to the
     * base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is StatusMessageEvent -> when (event) {
                StatusMessageEvent.WifiEvent.ConnectionEvent.ConnectionRetryEvent ->
                    sendCommand(StatusMessageCommand.WifiEvent.ConnectionEvent())

                StatusMessageEvent.WifiEvent.ChangeEmailRouteHolder.InfoDialogConfirmEvent ->
                    sendCommand(StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder())

                // The previous collector is cancelled before the new one is assigned, so repeated
                // resumes do not leave several BLE collectors running.
                StatusMessageEvent.ScreenResumed -> {
                    bluetoothStateJob.cancelIfActive()
                    bluetoothStateJob = processBluetoothConnectionStates()
                }

                StatusMessageEvent.ScreenPaused -> {
                    bluetoothStateJob.cancelIfActive()
                    connectJob.cancelIfActive()
                    wifiStateJob.cancelIfActive()
                }

                else -> Unit
            }

            else -> super.onLocalEvent(event)
        }
    }

    /**
     * The when has no else branch, so a BLE state that matches neither check only updates State
     * and leaves the other jobs as they are.
     */
    private fun processBluetoothConnectionStates(): Job = launchOnIO {
        getBluetoothConnectionStateAsFlowUseCase.executeNoParams().collect { bleState ->
            updateState { copy(bleState = bleState) }

            when {
                // The connected check comes first, so a state that passes both checks starts Wi-Fi
                // collection and never a connect attempt.
                bleState.isIPLConnected() -> {
                    startCollectingWifiState()
                }

                bleState.canConnectToDevice() -> {
                    tryToConnectToDevice()
                }
            }
        }
    }

    /**
     * This function suspends because it awaits the cancel-and-join of the previous Wi-Fi job
     * before launching its replacement.
     */
    private suspend fun startCollectingWifiState() {
        wifiStateJob.cancelAndJoinIfActive()
        wifiStateJob = launchOnIO {
            wifiStateUseCase.executeNoParams().collect { result ->
                val wifiState = when (result) {
                    is Result.Success -> result.data
                    is Result.Error -> {
                        val errType = result.error.errorType
                        ErrorResult(errorType = errType)
                        null
                    }
                }
                // An error result stores null here, which clears any Wi-Fi state held from an
                // earlier success.
                updateState { copy(wifiState = wifiState) }
            }
        }
    }

    /**
     * runCatching turns a thrown connect failure into a log entry, so State is not changed by
     * either outcome.
     */
    private suspend fun tryToConnectToDevice() {
        connectJob.cancelAndJoinIfActive()
        connectJob = launchOnIO {
            runCatching { connectToStoredDeviceUseCase.executeNoParams() }.fold(
                onSuccess = { Timber.d("CONNECT - Device successfully connected.") },
                onFailure = { Timber.e(it, "CONNECT - Connect to device failed.") },
            )
        }
    }

    data class State(
        val wifiState: IplDeviceData.IplDeviceWifiState? = null, // This one will be updated only after you get the BLE state
        val bleState: BleConnectionState = BleConnectionState.Unknown,
    ) : CoreObserver

    sealed interface StatusMessageCommand : CoreCallback {
        sealed class WifiEvent : StatusMessageCommand {
            /**
             * These are classes rather than objects, so each sendCommand call above builds a fresh
             * instance.
             */
            class ConnectionEvent : WifiEvent()

            class ChangeEmailRouteHolder : WifiEvent()
        }
    }
}
