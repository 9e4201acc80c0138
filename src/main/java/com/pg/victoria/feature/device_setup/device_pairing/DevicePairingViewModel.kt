/*
 * Runs the device pairing screen. On creation it disconnects devices, waits five seconds, then
 * scans for up to 30 seconds and keeps the first device found, moving to PAIRING.
 * connectFoundDevice then collects pairing progress for up to 30 seconds, turning IN_PROGRESS,
 * REFUSED and PAIRED into loading, an error, or storing the device and sending ContinueAfterStore.
 * Each result is written into the single immutable State through updateState copies. Bluetooth and
 * location flags are pushed into State by the sensor delegate in parallel.
 */
package com.pg.victoria.feature.device_setup.device_pairing

import com.pg.victoria.core.BaseViewModel
import com.pg.victoria.core.CoreBase
import com.pg.victoria.core.CoreCallback
import com.pg.victoria.core.CoreObserver
import com.pg.victoria.domain.feature.bluetooth.usecase.DisconnectDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartDevicePairingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.feature.common.delegation.SensorStateDelegate
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.util.cancelIfActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class DevicePairingViewModel(
    private val scanBleUseCase: ObserveVictoriaDeviceUseCase,
    private val storeDeviceUseCase: StoreVictoriaDeviceUseCase,
    private val disconnectDeviceUseCase: DisconnectDeviceUseCase,
    private val startDevicePairingUseCase: StartDevicePairingUseCase,
    private val bluetoothAndLocationAvailabilityDelegate: SensorStateDelegate,
) : BaseViewModel<DevicePairingViewModel.State, DevicePairingViewModel.DeviceEvent>(initialState = State()),
    SensorStateDelegate by bluetoothAndLocationAvailabilityDelegate {

    /**
     * Kept so a repeated disconnectAllAndStartScan cancels a scan still running before starting
     * another.
     */
    private var scanJob: Job? = null

    /**
     * Kept so a second connectFoundDevice call cancels the earlier pairing attempt first.
     */
    private var connectJob: Job? = null

    enum class PairingState {
        INFO,
        SEARCHING,
        PAIRING,
    }

    /**
     * Scanning and sensor monitoring start when the ViewModel is built, so the screen needs no
     * start call.
     */
    init {
        disconnectAllAndStartScan()
        monitorLocationAndBluetoothSensor()
    }

    private fun monitorLocationAndBluetoothSensor() {
        launchOnIO {
            observeSensorState { isBluetoothOn, isLocationOn ->
                updateState { it.copy(isBluetoothOn = isBluetoothOn, isLocationOn = isLocationOn) }
            }
        }
    }

    private fun scanBle() {
        scanJob.cancelIfActive()
        scanJob = launchOnIO {
            // If no device arrives within 30000 ms, first() throws TimeoutCancellationException
            // inside the try, which shows the not-found state.
            withTimeout(30_000L) {
                try {
                    // first() takes one emission and stops collecting the scan flow.
                    val foundDevice = scanBleUseCase.executeNoParams().first()
                    updateState {
                        it.copy(
                            pairingState = PairingState.PAIRING,
                            foundDevice = foundDevice,
                        )
                    }
                    // Ends the timeout scope once the device is in State. This plain cancellation
                    // is not a TimeoutCancellationException, so the catch does not mark the device
                    // as not found.
                    cancel("Device found. Cancel finding process.")
                } catch (e: TimeoutCancellationException) {
                    showDeviceNotFound()
                }
            }
        }
    }

    private fun storeDeviceAndContinue(device: VictoriaDevice) {
        launchOnIO {
            storeDeviceUseCase.execute(StoreVictoriaDeviceUseCase.Params(device))
            sendCommand(DeviceEvent.NavigationEvent.ContinueAfterStore)
        }
    }

    fun connectFoundDevice() {
        // Pairing needs a scanned device; without one the not-found state is shown instead.
        val device = currentState.foundDevice ?: run {
            showDeviceNotFound()
            return
        }
        connectJob.cancelIfActive()
        connectJob = launchOnIO {
            withTimeout(30_000L) {
                try {
                    startDevicePairingUseCase.execute(StartDevicePairingUseCase.Params(device))
                        .collectLatest {
                            when (it) {
                                StartDevicePairingUseCase.PairingState.IN_PROGRESS -> { showLoading() }
                                StartDevicePairingUseCase.PairingState.REFUSED -> {
                                    showPairingError()
                                    cancel("The pairing was refused by user.")
                                }
                                StartDevicePairingUseCase.PairingState.PAIRED -> {
                                    storeDeviceAndContinue(device)
                                    hideLoading()
                                    cancel("The pairing was successful.")
                                }
                                else -> {}
                            }
                        }
                } catch (e: TimeoutCancellationException) {
                    // Pairing that neither succeeds nor is refused within 30 s is reported as a
                    // pairing error.
                    showPairingError()
                }
            }
        }
    }

    fun disconnectAllAndStartScan() {
        launchOnIO {
            disconnectDeviceUseCase.executeNoParams()
            // Five seconds pass between the disconnect call and the new scan.
            delay(5_000L)
            scanBle()
        }
    }

    /**
     * Also clears loading so a spinner does not stay up beside the message.
     */
    private fun showDeviceNotFound() {
        updateState { it.copy(deviceNotFound = true, loading = false) }
    }

    private fun showPairingError() {
        updateState { it.copy(pairingError = true, loading = false) }
    }

    private fun showLoading() {
        updateState { it.copy(loading = true) }
    }

    private fun hideLoading() {
        updateState { it.copy(loading = false) }
    }

    /**
     * PairingStarted starts the pairing itself; the other two events only forward navigation
     * commands.
     */
    fun onDevicePairingEvent(event: DevicePairingEvent) {
        when (event) {
            DevicePairingEvent.PairingStarted -> { connectFoundDevice() }
            DevicePairingEvent.PairingFailed -> { sendCommand(DeviceEvent.NavigationEvent.RetryConnect) }
            DevicePairingEvent.PairingSucceeded -> { sendCommand(DeviceEvent.NavigationEvent.Dismiss) }
        }
    }

    /**
     * Both sensors count as on until the delegate reports otherwise. foundDevice stays null until
     * a scan succeeds.
     */
    data class State(
        val pairingState: PairingState = PairingState.INFO,
        val isBluetoothOn: Boolean = true,
        val isLocationOn: Boolean = true,
        val deviceNotFound: Boolean = false,
        val foundDevice: VictoriaDevice? = null,
        val pairingError: Boolean = false,
        val loading: Boolean = false,
    ) : CoreObserver

    sealed class DeviceEvent : CoreCallback {

        sealed class NavigationEvent : DeviceEvent() {

            object RetryConnect : NavigationEvent()

            object Dismiss : NavigationEvent()

            object ContinueAfterStore : NavigationEvent()
        }
    }

    /**
     * Only DevicePairingEvent is handled here; any other event goes to the base class.
     */
    override fun onLocalEvent(event: CoreBase) {
        when (event) {
            is DevicePairingEvent -> { onDevicePairingEvent(event) }
            else -> { super.onLocalEvent(event) }
        }
    }
}
