package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.data.common.TimeDuration
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import timber.log.Timber
import java.util.UUID
import com.pg.victoria.model.feature.device_setup.WifiEncryption as DeviceSetupWifiEncryption

@SuppressLint("ServiceCast")
internal class BluetoothControllerImpl(
    private val bleController: BleController,
    private val userDataStoreManager: UserDataStoreManager,
    private val appSessionScope: CoroutineScope
) : BluetoothController {

    private val controllerScope = CoroutineScope(SupervisorJob() + appSessionScope.coroutineContext)

    private val errorFlow = MutableSharedFlow<String>()

    override suspend fun startCollectingIplDeviceEnergyLevelChanges(victoriaDevice: VictoriaDevice): Flow<Result<EnergyLevel>> = try {
        // The mode is switched before the flow is built, so a failure here becomes a one-item
        // error flow. Errors raised while collecting reach the collector instead.
        applyIplMode(victoriaDevice, IplDeviceMode.VICTORIA)
        flow<Result<EnergyLevel>> {
            emitAll(energyLevelChanges(victoriaDevice))
        }.onStart {
            // The recovered energy level is emitted first, ahead of any live changes.
            emit(energyLevelRecovery(victoriaDevice))
        }
    } catch (th: Throwable) {
        handleError(th)
        flowOf(th.toErrorResult())
    }

    /**
     * Because this `when` is exhaustive, a new encryption constant will not compile until it is
     * mapped here.
     */
    fun DeviceSetupWifiEncryption.toBleWifiEncryption(): WifiEncryption =
        when (this) {
            DeviceSetupWifiEncryption.NONE -> WifiEncryption.NONE
            DeviceSetupWifiEncryption.WEP -> WifiEncryption.WEP
            DeviceSetupWifiEncryption.WPA_PSK -> WifiEncryption.WPA_PSK
            DeviceSetupWifiEncryption.WPA2_PSK -> WifiEncryption.WPA2_PSK
            DeviceSetupWifiEncryption.WPA_WPA2_PSK -> WifiEncryption.WPA_WPA2_PSK
            DeviceSetupWifiEncryption.WPA2_ENTERPRISE -> WifiEncryption.WPA2_ENTERPRISE
            DeviceSetupWifiEncryption.WPA3_PSK -> WifiEncryption.WPA3_PSK
            DeviceSetupWifiEncryption.WPA2_WPA3_PSK -> WifiEncryption.WPA2_WPA3_PSK
        }

    override suspend fun startCollectingIplDeviceSessionIdChanges(victoriaDevice: VictoriaDevice): Flow<Result<UUID>> = try {
        applyIplMode(victoriaDevice, IplDeviceMode.VICTORIA)
        flow<Result<UUID>> {
            emitAll(sessionIdChanges(victoriaDevice))
        }.onStart {
            // The recovered session id is emitted first, ahead of any live changes.
            emit(sessionIdRecovery(victoriaDevice))
        }
    } catch (th: Throwable) {
        handleError(th)
        flowOf(th.toErrorResult())
    }

    @Synchronized
    fun updateLocalVictoriaDeviceInfo(victoriaDevice: VictoriaDevice) {
        // This work runs on IO and is not awaited, so the caller returns before anything is
        // stored.
        controllerScope.launch(Dispatchers.IO) {
            runCatching {
                val isOtaReady = isOtaUpdateReady(victoriaDevice)
                Timber.a("OTA UPDATE - $isOtaReady")
                // The OTA flag is stored before the firmware version is read, so a failed read
                // still leaves the flag updated.
                userDataStoreManager.setOtaUpdateReady(isOtaReady)
                val fwVersion = getFWVersion(victoriaDevice)
                userDataStoreManager.updateVictoriaDevice(fw_version = fwVersion).also {
                    Timber.a("Stored device = $it")
                }
            }.fold(
                onSuccess = {
                    Timber.a("Successfully obtained OTA status and FW version -$it")
                },
                onFailure = {
                    Timber.f(it, "Cannot read OTA status and FW version - $victoriaDevice.")
                }
            )
        }
    }

    override suspend fun getWifiList(victoriaDevice: VictoriaDevice): Result<List<WifiNetwork>> = try {
        // One timeout covers the mode switch, the scan start and waiting for results. If it
        // expires, the thrown exception is caught below and returned as an error result.
        withTimeout(TimeDuration.OneMinuteDuration.durationMillis) {
            applyIplMode(victoriaDevice, IplDeviceMode.PROVISIONING)
            Timber.a("Wifi scan start....")
            bleController.startWifiScan()
            Timber.a("Wifi scan waiting for the results...")
            // SSIDs are deduplicated before nulls are dropped, so all null entries collapse into
            // one that is then removed. Indices are assigned after deduplication but before
            // sorting, so they follow scan order, not RSSI order.
            bleController.getWifiScanResults()
                .asArrayList().distinctBy { pair -> pair?.ssid }
                .filterNotNull().mapIndexed { index, pair -> pair.toWifiNetworkModel(index) }
                .sortedByDescending { network -> network.rssi }.also {
                    Timber.a("Wifi scan results, list of (${it.size}) unique WIFI:$it")
                }
                .computeResult()
                .also { Timber.a("Wifi scan result $it") }
        }
    } catch (th: Throwable) {
        handleError(th)
        th.toErrorResult()
    }

}
