/*
 * Adapts a listener- and callback-based BLE client for Victoria devices to coroutines and flows.
 * One listener registered with blueBlade feeds a single shared stream of VictoriaStatus events,
 * and the observe methods filter that stream by event subtype and map each event to its payload.
 * Scanning and connecting start their device action when collection begins, then suspend until the
 * first matching event arrives. Most other calls wrap one blueBlade request in a
 * suspendCancellableCoroutine and resume with whatever the callback delivers.
 */
package com.pg.victoria.ble.victoria.bluetooth

import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCharacteristic
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.client.BleClientState
import com.pg.victoria.ble.groomingcore.client.BlueBlade
import com.pg.victoria.ble.groomingcore.client.ConnectionState
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.ble.victoria.VictoriaStatus
import com.pg.victoria.ble.victoria.createStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * externalScope owns the lifetime of the shared status stream, so the listener stays registered
 * for as long as that scope is active.
 */
class VictoriaBluetoothInteractorImpl(
    val blueBlade: BlueBlade<Victoria>,
    externalScope: CoroutineScope
) : BluetoothInteractor {

    /**
     * With SharingStarted.Eagerly, the listener is added as soon as the object is built.
     * awaitClose keeps it registered until the sharing coroutine ends, and only then removes it.
     * shareIn uses no replay here, so a subscriber sees only events emitted after it subscribes.
     */
    private val state: Flow<VictoriaStatus> = channelFlow {
        val callback = createStatusListener()
        blueBlade.addListener(callback)
        awaitClose { blueBlade.removeListener(callback) }
    }.shareIn(externalScope, SharingStarted.Eagerly)

    /**
     * All four observe methods share the one upstream listener. The cast after filter cannot fail,
     * because filter has already kept only the matching subtype.
     */
    override fun observeClientState(): Flow<BleClientState> = state
        .filter { it is VictoriaStatus.ClientStateChanged }
        .map { (it as VictoriaStatus.ClientStateChanged).state }

    /**
     * Turns the raw integer carried by the push into a StatusCode through StatusCode.fromCode.
     */
    override fun observeStatusChanges(): Flow<StatusCode> = state
        .filter { it is VictoriaStatus.StatusReceived }
        .map { StatusCode.fromCode((it as VictoriaStatus.StatusReceived).push.statusInt) }

    override fun observePushNotifications(): Flow<BlePushNotification> = state
        .filter { it is VictoriaStatus.PushNotification }
        .map { BlePushNotification((it as VictoriaStatus.PushNotification).push.value) }

    override fun observeConnectionState(): Flow<ConnectionState> = state
        .filter { it is VictoriaStatus.ConnectionChanged }
        .map { (it as VictoriaStatus.ConnectionChanged).state }

    /**
     * Suspends until the first Found event, then returns a flow that emits only that one device
     * and completes. Any devices found later in the same scan are not delivered.
     */
    override suspend fun observeVictorias(): Flow<Victoria> {
        // The onStart block drops any current connection and starts a scan before the shared
        // events are collected.
        val status = state.onStart {
            blueBlade.disconnect()
            blueBlade.startScan()
        }.first { it is VictoriaStatus.Found }
        // Stops the scan only if it is still running, because the client may already have ended
        // it.
        if (blueBlade.isScanning()) {
            blueBlade.stopScan()
        }
        return flowOf((status as VictoriaStatus.Found).device)
    }

    /**
     * Sends the connect request at the start of collection and then waits, with no timeout, for
     * the first Connected event. It returns the device carried by that event, which may not be the
     * same object that was passed in.
     */
    override suspend fun loadConnection(victoriaConnection: Victoria): Victoria {
        val status = state.onStart {
            blueBlade.connectDevice(victoriaConnection)
        }.first { it is VictoriaStatus.Connected }
        return (status as VictoriaStatus.Connected).device
    }

    /**
     * Matches by exact string equality, so a MAC address written with different letter case is not
     * found. If knownDevices is empty, the result is false.
     */
    override suspend fun isDeviceBonded(macAddress: String): Boolean {
        return blueBlade.knownDevices.any {
            it.macAddress == macAddress
        }
    }

    /**
     * The callback passes a Result: resumeWith returns its value to the caller or throws its
     * exception.
     */
    override suspend fun configureWifi(
        victoriaConnection: Victoria,
        ssid: String,
        password: String,
        wifiEncryption: WifiEncryption
    ): ParseResult = suspendCancellableCoroutine { cont ->
        blueBlade.configureWifi(victoriaConnection, ssid, password, wifiEncryption) { cont.resumeWith(it) }
    }

    /**
     * The network list is read through readBleServices.
     */
    override suspend fun getWifiNetworks(victoriaConnection: Victoria): List<WifiNetwork2> = suspendCancellableCoroutine { cont ->
        blueBlade.readBleServices(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun readDeviceData(victoriaConnection: Victoria): ByteArray = suspendCancellableCoroutine { cont ->
        blueBlade.readDeviceData(victoriaConnection) { cont.resumeWith(it) }
    }

    // The device call takes the certificate before the private key.
    override suspend fun installCertificate(
        victoriaConnection: Victoria,
        privateKey: String,
        certificate: String
    ) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.provisionCertificate(victoriaConnection, certificate, privateKey) { cont.resumeWith(it) }
    }

    override suspend fun installRootCa(victoriaConnection: Victoria, rootCA: String) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.installRootCa(victoriaConnection, rootCA) { cont.resumeWith(it) }
    }

    override suspend fun readDeviceId(victoriaConnection: Victoria): String = suspendCancellableCoroutine { cont ->
        blueBlade.readDeviceId(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun readLastConnectedWifiSsid(victoriaConnection: Victoria): String = suspendCancellableCoroutine { cont ->
        blueBlade.readLastConnectedWifiSsid(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun setIotHost(victoriaConnection: Victoria, iotHost: String) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.setHost(victoriaConnection, iotHost) { cont.resumeWith(it) }
    }

    override suspend fun setTimezone(victoriaConnection: Victoria, timezone: String) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.setTimeZone(victoriaConnection, timezone) { cont.resumeWith(it) }
    }

    override suspend fun setConsumerId(victoriaConnection: Victoria, consumerId: String) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.bindConsumer(victoriaConnection, consumerId) { cont.resumeWith(it) }
    }

    /**
     * Returns the raw session bytes without parsing them. The Unit-returning calls that follow
     * work the same way and only report success or failure.
     */
    override suspend fun readSessionData(victoriaConnection: Victoria): ByteArray = suspendCancellableCoroutine<ByteArray> { cont ->
        blueBlade.readSessionData(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun mockWifiSsid(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.mockWifiSsid(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun finishSession(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.finishSession(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun completeSetup(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.completeSetup(victoriaConnection) { cont.resumeWith(it) }
    }

    /**
     * Returns as soon as blueBlade.disconnect returns, without waiting for a ConnectionChanged
     * event. Callers that need to confirm the disconnect should watch observeConnectionState.
     */
    override suspend fun disconnect() {
        blueBlade.disconnect()
    }

    override suspend fun readDeviceVersion(victoriaConnection: Victoria): String = suspendCancellableCoroutine<String> { cont ->
        blueBlade.readDeviceVersion(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun startPatchTest(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.startPatchTest(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun measureSkinTone(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.measureSkinTone(victoriaConnection) { cont.resumeWith(it) }
    }

    /**
     * Passes the continuation itself to CommandStatusCallback instead of a lambda, so that object
     * is what resumes cont with a StatusCharacteristic or an error.
     */
    override suspend fun getDeviceInfo(victoriaConnection: Victoria): StatusCharacteristic = suspendCancellableCoroutine<StatusCharacteristic> { cont ->
       blueBlade.readRawData(victoriaConnection, CommandStatusCallback(cont))
    }

    override suspend fun readProtocolName(victoriaConnection: Victoria): String = suspendCancellableCoroutine<String> { cont ->
        blueBlade.readProtocolName(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun prepareWifiSsids(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.prepareWifiSsids(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun startOta(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.startOta(victoriaConnection) { cont.resumeWith(it) }
    }

    override suspend fun startSession(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.startSession(victoriaConnection) { cont.resumeWith(it) }
    }

    /**
     * Like the other wrapped calls, this suspends until blueBlade invokes its callback. If the
     * caller is cancelled, it only stops waiting; nothing further is sent to blueBlade.
     */
    override suspend fun enterProvisioning(victoriaConnection: Victoria) = suspendCancellableCoroutine<Unit> { cont ->
        blueBlade.enterProvisioning(victoriaConnection) { cont.resumeWith(it) }
    }
}
