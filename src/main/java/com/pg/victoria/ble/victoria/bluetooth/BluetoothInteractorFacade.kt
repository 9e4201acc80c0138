/*
 * Exposes a Victoria device's Bluetooth operations through one class with a method for each
 * operation of the interactor. No call adds checks, retries or state, so results, exceptions and
 * cancellation come straight from the wrapped interactor. Any order of calls the device needs must
 * be kept by the caller. Flows are handed back as obtained, so whether they are hot or cold
 * depends on the interactor.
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

/**
 * Forwards each Bluetooth operation to the wrapped [BluetoothInteractor].
 */
class BluetoothInteractorFacade(private val bluetoothInteractor: BluetoothInteractor) {
    suspend fun startOta(victoriaConnection: Victoria) {
        bluetoothInteractor.startOta(victoriaConnection)
    }

    suspend fun disconnect() {
        bluetoothInteractor.disconnect()
    }

    /**
     * Returns the interactor's result unchanged, including null, which callers must handle.
     */
    suspend fun loadConnection(victoriaConnection: Victoria): Victoria? {
        return bluetoothInteractor.loadConnection(victoriaConnection)
    }

    suspend fun measureSkinTone(victoriaConnection: Victoria) {
        bluetoothInteractor.measureSkinTone(victoriaConnection)
    }

    suspend fun startSession(victoriaConnection: Victoria) {
        bluetoothInteractor.startSession(victoriaConnection)
    }

    /**
     * Suspends only while the interactor hands back the flow; devices arrive only once the flow is
     * collected.
     */
    suspend fun observeVictorias(): Flow<Victoria> {
        return bluetoothInteractor.observeVictorias()
    }

    fun observeClientState(): Flow<BleClientState> {
        return bluetoothInteractor.observeClientState()
    }

    fun observeConnectionState(): Flow<ConnectionState> {
        return bluetoothInteractor.observeConnectionState()
    }

    /**
     * The return of a Unit call behaves exactly like a plain call.
     */
    suspend fun startPatchTest(victoriaConnection: Victoria) {
        return bluetoothInteractor.startPatchTest(victoriaConnection)
    }

    suspend fun finishSession(victoriaConnection: Victoria) {
        return bluetoothInteractor.finishSession(victoriaConnection)
    }

    suspend fun completeSetup(victoriaConnection: Victoria) {
        bluetoothInteractor.completeSetup(victoriaConnection)
    }

    /**
     * The consumer id is passed on as given; no validation happens here.
     */
    suspend fun setConsumerId(victoriaConnection: Victoria, consumerId: String) {
        bluetoothInteractor.setConsumerId(victoriaConnection, consumerId)
    }

    suspend fun readSessionData(victoriaConnection: Victoria): ByteArray {
        return bluetoothInteractor.readSessionData(victoriaConnection)
    }

    suspend fun readDeviceData(victoriaConnection: Victoria): ByteArray {
        return bluetoothInteractor.readDeviceData(victoriaConnection)
    }

    suspend fun readProtocolName(victoriaConnection: Victoria): String {
        return bluetoothInteractor.readProtocolName(victoriaConnection)
    }

    suspend fun readDeviceId(victoriaConnection: Victoria): String {
        return bluetoothInteractor.readDeviceId(victoriaConnection)
    }

    suspend fun readDeviceVersion(victoriaConnection: Victoria): String {
        return bluetoothInteractor.readDeviceVersion(victoriaConnection)
    }

    suspend fun readLastConnectedWifiSsid(victoriaConnection: Victoria): String {
        return bluetoothInteractor.readLastConnectedWifiSsid(victoriaConnection)
    }

    suspend fun getDeviceInfo(victoriaConnection: Victoria): StatusCharacteristic {
        return bluetoothInteractor.getDeviceInfo(victoriaConnection)
    }

    /**
     * ssid and password are both String, so swapping them would still compile; keep the order the
     * interactor declares.
     */
    suspend fun configureWifi(
        victoriaConnection: Victoria,
        ssid: String,
        password: String,
        wifiEncryption: WifiEncryption
    ): ParseResult {
        // The ParseResult is returned without inspection, so the caller decides how to treat an
        // unsuccessful parse.
        val result = bluetoothInteractor.configureWifi(victoriaConnection, ssid, password, wifiEncryption)
        return result
    }

    suspend fun enterProvisioning(victoriaConnection: Victoria) {
        bluetoothInteractor.enterProvisioning(victoriaConnection)
    }

    /**
     * hostPort is forwarded as the interactor's iotHost argument; only the name differs.
     */
    suspend fun setIotHost(victoriaConnection: Victoria, hostPort: String) {
        bluetoothInteractor.setIotHost(victoriaConnection, hostPort)
    }

    /**
     * privateKey comes before certificate here and in the interactor; both are strings, so a swap
     * would compile silently.
     */
    suspend fun installCertificate(victoriaConnection: Victoria, privateKey: String, certificate: String) {
        bluetoothInteractor.installCertificate(victoriaConnection, privateKey, certificate)
    }

    suspend fun installRootCa(victoriaConnection: Victoria, rootCA: String) {
        bluetoothInteractor.installRootCa(victoriaConnection, rootCA)
    }

    suspend fun setTimezone(victoriaConnection: Victoria, timezone: String) {
        bluetoothInteractor.setTimezone(victoriaConnection, timezone)
    }

    /**
     * Does not suspend: returns the interactor's flow directly, and status codes are produced only
     * while it is collected.
     */
    fun observeStatusChanges(): Flow<StatusCode> {
        return bluetoothInteractor.observeStatusChanges()
    }

    fun observePushNotifications(): Flow<BlePushNotification> {
        return bluetoothInteractor.observePushNotifications()
    }

    suspend fun mockWifiSsid(victoriaConnection: Victoria) {
        return bluetoothInteractor.mockWifiSsid(victoriaConnection)
    }

    suspend fun prepareWifiSsids(victoriaConnection: Victoria) {
        return bluetoothInteractor.prepareWifiSsids(victoriaConnection)
    }

    suspend fun getWifiNetworks(victoriaConnection: Victoria): List<WifiNetwork2> {
        return bluetoothInteractor.getWifiNetworks(victoriaConnection)
    }

    /**
     * Takes a MAC address rather than a connection and returns the interactor's answer unchanged.
     */
    suspend fun isDeviceBonded(macAddress: String): Boolean {
        return bluetoothInteractor.isDeviceBonded(macAddress)
    }
}
