package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import com.pg.victoria.ble.victoria.bluetooth.BluetoothInteractorFacade
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

@SuppressLint("ServiceCast")
internal class BluetoothControllerImpl(
    private val bluetoothClientLazy: Lazy<BluetoothInteractorFacade>,
    private val dataStoreManager: UserDataStoreManager,
    private val bluetoothStatesLazy: Lazy<StateFlow<BluetoothState>>,
    private val connectionState: StateFlow<BleConnectionState>
) : BluetoothController {
    /**
     * Both getters resolve their lazy values on first use, not at construction.
     */
    private val bluetoothClient get() = bluetoothClientLazy.value
    private val bluetoothStates: StateFlow<BluetoothState> get() = bluetoothStatesLazy.value

    private val errorFlow = MutableSharedFlow<String>()

    @Volatile
    private var state = 0

    private val mutex = Mutex()

    suspend fun completeProvisioningMode(victoriaDevice: VictoriaDevice) {
        val bleDevice = victoriaDevice.toVictoria()
        val iplMode = bluetoothClient.getIplMode(bleDevice)
        // Nothing happens in any mode other than PROVISIONING, and no message is emitted.
        if (iplMode == IplDeviceMode.PROVISIONING) {
            bluetoothClient.activateDevice(bleDevice)
            // Waits one second after activation before reading the model back.
            delay(1000)
            // If the read fails, the stored address stays as it was and the mode message is still
            // emitted.
            val bleAddressDevice = readDeviceModel(victoriaDevice)
            // store the value read back from the device
            bleAddressDevice.getOrNull()?.let {
                dataStoreManager.updateVictoriaDevice(bleAddress = it)
            }
            errorFlow.emit("IPL Device Mode: ${IplDeviceMode.VICTORIA}")
        }
    }

    /**
     * The mutex makes concurrent connect calls run one at a time, so two callers never load a
     * connection at once.
     */
    suspend fun connectDevice(victoriaDevice: VictoriaDevice): VictoriaDevice = mutex.withLock {
        Timber.a("connect to device - $state")
        // This reads the current connection state once; if IPL is already connected, the given
        // device is returned unchanged and nothing is reloaded.
        if (connectionState.first().isIPLConnected()) {
            Timber.a("connect to device - ipl connected - ${state++}")
            victoriaDevice
        } else {
            val victoria = victoriaDevice.toVictoria()
            val connectedVictoria = bluetoothClient.loadConnection(victoria)
            val device = isDeviceBonded(connectedVictoria.address)
            val updatedDeivce = connectedVictoria.toVictoriaDevice()
            // Local device info is stored only when the connected address is reachable; the
            // updated device is returned either way.
            if (device)
                updateLocalVictoriaDeviceInfo(updatedDeivce)
                updatedDeivce
        }
    }

    override suspend fun stopScanning() {
        bluetoothClient.startScanning()
    }

    suspend fun enterProvisioningMode(victoriaDevice: VictoriaDevice) {
        val iplMode = bluetoothClient.getIplMode(victoriaDevice.toVictoria())
        // Wi-Fi is reset only when the device is not already provisioning, so a repeat call does
        // not reset it again.
        if (iplMode != IplDeviceMode.PROVISIONING) {
            bluetoothClient.resetWifi(victoriaDevice.toVictoria())
            errorFlow.emit("IPL Device Mode: ${IplDeviceMode.PROVISIONING}")
        }
    }

    override suspend fun observeScannedDevices(): Flow<VictoriaDevice> =
        bluetoothClient.observeVictorias().map { victoria ->
            victoria.toVictoriaDevice()
        }

    override suspend fun isDeviceBonded(macAddress: String): Boolean =
        bluetoothClient.isDeviceReachable(macAddress)
}
