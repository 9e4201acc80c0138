package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.data.common.TimeDuration
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeout
import com.pg.victoria.model.feature.device_setup.WifiEncryption as DomainWifiEncryption

/**
 * Silences the lint check on the BluetoothManager cast below.
 */
@SuppressLint("ServiceCast")
class BluetoothControllerImpl(
    private val context: Context,
    private val dataStoreManager: UserDataStoreManager,
    private val bluetoothStatesLazy: Lazy<BluetoothStatesController>,
) : BluetoothController {

    /**
     * Resolved on first access rather than at construction, so the states controller is only built
     * once a call needs it.
     */
    private val bluetoothStates: BluetoothStatesController
        get() = bluetoothStatesLazy.value

    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * Read once at construction; null when the device has no Bluetooth adapter.
     */
    private val bluetoothLeScanner =
        bluetoothManager.adapter?.bluetoothLeScanner
    private val connectionChangeMutex = Mutex(true)

    /**
     * Mutex used to stop the connection/reconnection/scanning loop when the bluetooth wrapper is running.
     * */
    private val bleWrapperLocker = Mutex(false)

    override suspend fun enterProvisioningModeResult(victoriaDevice: VictoriaDevice): Result<Unit> {
        return try {
            // After ten seconds this throws a timeout exception, which the catch below turns into
            // an error result.
            withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                bluetoothStates.enterProvisioningMode(victoriaDevice.toVictoria())
            }
        } catch (error: Throwable) {
            // Every failure goes through handleError before it is returned as an error Result.
            handleError(error)
            toErrorResult(error)
        }
    }

    /**
     * Exhaustive when with no else branch, so adding an encryption constant to the BLE enum fails
     * compilation until it is mapped here.
     */
    fun WifiEncryption.toDomainEncryption() = when (this) {
        WifiEncryption.NONE -> DomainWifiEncryption.NONE
        WifiEncryption.WEP -> DomainWifiEncryption.WEP
        WifiEncryption.WPA_PSK -> DomainWifiEncryption.WPA_PSK
        WifiEncryption.WPA2_PSK -> DomainWifiEncryption.WPA2_PSK
        WifiEncryption.WPA_WPA2_PSK -> DomainWifiEncryption.WPA_WPA2_PSK
        WifiEncryption.WPA2_ENTERPRISE -> DomainWifiEncryption.WPA2_ENTERPRISE
        WifiEncryption.WPA3_PSK -> DomainWifiEncryption.WPA3_PSK
        WifiEncryption.WPA2_WPA3_PSK -> DomainWifiEncryption.WPA2_WPA3_PSK
    }

    override suspend fun getDeviceId(victoriaDevice: VictoriaDevice): Result<String> {
        val requesterMode = IplDeviceMode.PROVISIONING
        return try {
            // coroutineScope returns only after every job launched inside it has completed.
            coroutineScope {
                withScanWrapper(
                    victoriaDevice,
                    requesterMode,
                    bluetoothStates
                ) {
                    launch {
                        bluetoothStates.projectVictoria.collect {
                            it.deviceSerialNumber()
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            handleError(error)
            toErrorResult(error)
        }
    }

    override suspend fun getFWVersionResult(victoriaDevice: VictoriaDevice): Result<String> {
        return try {
            coroutineScope {
                withScanWrapper(
                    victoriaDevice,
                    IplDeviceMode.VICTORIA,
                    bluetoothStates,
                    requestObservationJob = {
                        launch {
                            bluetoothStates.projectVictoria.collect {
                                it.requestFirmwareVersion()
                            }
                        }
                    }
                )
            }
        } catch (error: Throwable) {
            handleError(error)
            toErrorResult(error)
        }
    }

    fun WifiNetwork2.toWifiNetwork(): WifiNetwork {
        return WifiNetwork(
            ssid = ssid,
            rssi = rssi,
            encryption = authMode.toDomainEncryption()
        )
    }

    suspend fun Victoria.toVictoriaDevice(): VictoriaDevice {
        // The stored device is the base, so fields not known from the scan are kept and only
        // address, rssi and protocol code are replaced. With nothing stored, an empty
        // VictoriaDevice is used.
        return (dataStoreManager.getVictoriaDevice().first() ?: VictoriaDevice()).copy(
            macAddress = address,
            rssi = rssi,
            bluetoothProtocolVersionCode = bluetoothProtocol.code
        )
    }

    fun VictoriaDevice.toVictoria(): Victoria {
        // A missing MAC address becomes an empty string and a missing rssi becomes -1. The model
        // is always Victoria3.
        return Victoria(
            address = macAddress.orEmpty(),
            model = Victoria.DeviceType.Victoria3,
            bluetoothProtocol = StatusCode.fromCode(bluetoothProtocolVersionCode),
            rssi = rssi ?: -1,
        )
    }

    override suspend fun mockWifiSsid(victoriaDevice: VictoriaDevice): Result<Unit> {
        val requesterMode = IplDeviceMode.PROVISIONING
        return try {
            coroutineScope {
                withScanWrapper(
                    victoriaDevice,
                    requesterMode,
                    bluetoothStates
                ) {
                    launch {
                        bluetoothStates.projectVictoria.collect {
                            it.mockWifiSsid()
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            handleError(error)
            toErrorResult(error)
        }
    }

}
