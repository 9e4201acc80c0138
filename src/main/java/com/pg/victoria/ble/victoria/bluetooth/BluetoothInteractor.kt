/*
 * Declares the Bluetooth operations the app performs on a Victoria device: discovery and
 * connection, session and patch-test commands, reads of device data, and provisioning of Wi-Fi,
 * IoT host, certificates, timezone and consumer id. Device commands take the Victoria connection
 * to act on and suspend until the device answers. The non-suspending observe methods return flows
 * of status codes, push notifications, client state and connection state.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.groomingcore.client.ConnectionState
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.victoria.Victoria
import kotlinx.coroutines.flow.Flow

interface BluetoothInteractor {
    fun observeStatusChanges(): Flow<StatusCode>
    fun observePushNotifications(): Flow<BlePushNotification>
    suspend fun startOta(victoriaConnection: Victoria)
    suspend fun disconnect()
    /**
     * The result is nullable, so callers must handle the case where no connection is returned.
     */
    suspend fun loadConnection(victoriaConnection: Victoria): Victoria?
    suspend fun observeVictorias(): Flow<Victoria>
    suspend fun measureSkinTone(victoriaConnection: Victoria)
    suspend fun startSession(victoriaConnection: Victoria)
    suspend fun startPatchTest(victoriaConnection: Victoria)
    suspend fun finishSession(victoriaConnection: Victoria)
    suspend fun completeSetup(victoriaConnection: Victoria)
    suspend fun readSessionData(victoriaConnection: Victoria) : ByteArray
    suspend fun readDeviceData(victoriaConnection: Victoria) : ByteArray
    suspend fun readProtocolName(victoriaConnection: Victoria): String
    suspend fun readDeviceId(victoriaConnection: Victoria): String
    suspend fun readDeviceVersion(victoriaConnection: Victoria): String
    suspend fun readLastConnectedWifiSsid(victoriaConnection: Victoria): String
    suspend fun getDeviceInfo(victoriaConnection: Victoria): StatusCharacteristic
    /**
     * Returns a ParseResult rather than Unit, so the caller can inspect the device's answer to the
     * Wi-Fi settings.
     */
    suspend fun configureWifi(
        victoriaConnection: Victoria,
        ssid: String,
        password: String,
        wifiEncryption: WifiEncryption
    ): ParseResult
    suspend fun enterProvisioning(victoriaConnection: Victoria)
    suspend fun setIotHost(victoriaConnection: Victoria, iotHost: String)
    /**
     * Both arguments are plain strings, so implementations and callers must keep the private key
     * first and the certificate second.
     */
    suspend fun installCertificate(victoriaConnection: Victoria, privateKey: String, certificate: String)
    suspend fun installRootCa(victoriaConnection: Victoria, rootCA: String)
    suspend fun setTimezone(victoriaConnection: Victoria, timezone: String)
    suspend fun mockWifiSsid(victoriaConnection: Victoria)
    suspend fun prepareWifiSsids(victoriaConnection: Victoria)
    /**
     * Identified by MAC address instead of a Victoria connection, unlike the device commands.
     */
    suspend fun isDeviceBonded(macAddress: String): Boolean
    suspend fun setConsumerId(victoriaConnection: Victoria, consumerId: String)
    suspend fun getWifiNetworks(victoriaConnection: Victoria): List<WifiNetwork2>
    fun observeClientState(): Flow<BleClientState>
    fun observeConnectionState(): Flow<ConnectionState>
}
