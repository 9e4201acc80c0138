/*
 * Declares the app's whole Bluetooth link to the device: adapter and connection state, scanning,
 * bonding, reading device details, session and treatment data, Wi-Fi setup, IoT provisioning and
 * OTA status. One-off reads and commands return Result, so failures come back as values instead of
 * exceptions. Ongoing data arrives as a Flow, mostly of Result, so an error can show up as one
 * element of the stream. Bluetooth and connection state are StateFlow, so callers can read the
 * current value at once, as ConnectToDeviceUseCase does before it connects.
 */
package com.pg.victoria.domain.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

interface BluetoothController {

    // scanning
    suspend fun observeBluetoothState(): StateFlow<BluetoothState>
    suspend fun disconnect()
    /**
     * Emits each found device as its own element rather than as a list.
     */
    suspend fun observeScannedDevices(): Flow<VictoriaDevice>

    // bonding
    suspend fun isDeviceBonded(macAddress: String): Boolean
    /**
     * Starts the device's OTA update, switching it to Victoria mode first, within ten seconds.
     */
    suspend fun startOtaUpdate(victoriaDevice: VictoriaDevice): Result<Unit>
    /**
     * This is the only observer here that is not suspend, so it can be obtained outside a
     * coroutine, though collecting it still needs one.
     */
    fun observeBondingState(): Flow<BondingState>
    suspend fun mockWifiSsid(victoriaDevice: VictoriaDevice): Result<Unit>

    // connection
    suspend fun observeConnectionState(): StateFlow<BleConnectionState>
    /**
     * Returns the connected device on success. ConnectToDeviceUseCase calls this only after
     * isBleReady is true and passes withTimeout through unchanged.
     */
    suspend fun connectToDevice(victoriaDevice: VictoriaDevice, withTimeout: Boolean): Result<VictoriaDevice>
    suspend fun enterProvisioningMode(victoriaDevice: VictoriaDevice): Result<Unit>

    // ipl information
    suspend fun observeSessionId(victoriaDevice: VictoriaDevice): Flow<Result<UUID>>
    suspend fun readFirmwareVersion(victoriaDevice: VictoriaDevice): Result<String>
    suspend fun readLastConnectedWifiSsid(victoriaDevice: VictoriaDevice): Result<String>
    suspend fun readDeviceId(victoriaDevice: VictoriaDevice): Result<String>

    // ipl session
    suspend fun observeSessionData(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceSessionData>>
    /**
     * All credentials and the MQTT endpoint, including the port, are passed as Strings.
     */
    suspend fun provisionIotCredentials(
        victoriaDevice: VictoriaDevice,
        consumerId: String,
        privateKey: String,
        certificate: String,
        rootCA: String,
        mqttUrl: String,
        mqttPort: String,
    ): Result<Unit>
    suspend fun completeProvisioning(victoriaDevice: VictoriaDevice): Result<Unit>

    // ipl treatment
    suspend fun startSkinCompatibilityTest(victoriaDevice: VictoriaDevice): Flow<Result<Pair<Int, EnergyLevel>>>
    suspend fun observeEnergyLevel(victoriaDevice: VictoriaDevice): Flow<Result<EnergyLevel>>
    /**
     * Each element pairs the head type with the mounted head, so both change together in one
     * emission.
     */
    suspend fun observeHeadAndMountedHead(victoriaDevice: VictoriaDevice): Flow<Result<Pair<HeadType, MountedHead>>>

    // ipl connectivity
    suspend fun observeWifiState(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceData.IplDeviceWifiState>>
    suspend fun measureSkinTone(victoriaDevice: VictoriaDevice): Flow<Result<Int>>
    /**
     * Returns the whole network list in one Result, unlike the flow-based observers.
     */
    suspend fun scanWifiNetworks(victoriaDevice: VictoriaDevice): Result<List<WifiNetwork>>
    suspend fun connectWifi(
        victoriaDevice: VictoriaDevice,
        ssid: String,
        password: String,
        authMode: WifiEncryption
    ): Result<Unit>

    // ipl ota
    suspend fun observeOtaUpdateStatus(): Flow<OtaUpdateStatus>

    // multiplexer
    suspend fun collectIplDeviceSessionData(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceSessionData>>
    /**
     * Starts bonding with the device at this MAC address; true when bonding could be started.
     */
    suspend fun startBonding(macAddress: String): Boolean
    /**
     * Checked per device, unlike observeOtaUpdateStatus, which takes no device.
     */
    suspend fun isOtaUpdateInProgress(victoriaDevice: VictoriaDevice): Boolean
    suspend fun endRunningSession(victoriaDevice: VictoriaDevice): Result<Unit>

    // service
    suspend fun isBleReady(): Boolean
}
