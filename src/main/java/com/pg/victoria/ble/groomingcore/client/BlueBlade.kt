/*
 * Wraps a Bluetooth LE API and a device-command interactor behind a listener-based client that
 * delivers scan results, adapter state, connection state, notifications and errors to registered
 * BleClientListener instances on the Android main thread. connectDevice tears down any earlier
 * session and subscribes to connection events. It then waits for observeVersion before starting
 * the status, read and push notification streams and reporting the device as connected. One-shot
 * commands go through the private execute and read extensions, which answer through a Result
 * callback and also broadcast failures to listeners. Session subscriptions live in disposables and
 * connectionStateDisposable, which disconnect swaps for fresh containers; the scan and
 * adapter-state subscriptions are held apart and outlive disconnect.
 */
package com.pg.victoria.ble.groomingcore.client

import android.os.Handler
import android.os.Looper
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.sdkcore.ble.BluetoothAPI
import com.pg.victoria.ble.sdkcore.ble.ConnectionStatus
import com.pg.victoria.ble.sdkcore.util.randomAsciiString
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.IOException
import java.net.SocketException

/**
 * T is the device type that deviceBuilder makes from scan results; the same objects are handed
 * back to listeners through onFoundDevice and onConnectedDevice.
 */
class BlueBlade<T : DeviceAddressSource>(
    private val bluetoothApi: BluetoothAPI,
    private val interactor: GroomingDeviceApi,
    private val deviceBuilder: GroomingDeviceBuilder<T>,
) {

    /**
     * A plain list iterated with forEach in every callback, so listeners should be added or
     * removed outside of listener callbacks; changing it during a forEach would throw
     * ConcurrentModificationException.
     */
    private val blueBladeListeners: MutableList<BleClientListener<T>> = mutableListOf()

    /**
     * Created once in init; disconnect does not touch it, so adapter-state updates keep flowing
     * across device sessions.
     */
    private var clientStateDisposable: Disposable? = null

    /**
     * Null until the first startScan; stopScan disposes it but keeps the reference, and isScanning
     * treats both null and disposed as not scanning.
     */
    private var scanDisposable: Disposable? = null

    /**
     * Holds only connection-event subscriptions, kept apart from disposables so disconnect can
     * reset both; it is replaced rather than cleared because a disposed CompositeDisposable
     * immediately disposes anything added later.
     */
    private var connectionStateDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Session scope: the observeVersion subscription, the three notification streams and every
     * execute or read call are added here, and completed ones stay counted until disconnect.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * RxJavaPlugins.setErrorHandler is process-wide, so each new BlueBlade replaces the handler
     * set by any earlier instance.
     */
    init {
        // global handler for errors that RxJava could not deliver to a subscriber
        RxJavaPlugins.setErrorHandler { error ->
            var e = error
            // Unwrapping lets the type checks below see the error RxJava failed to deliver rather
            // than the wrapper.
            if (error is UndeliverableException) {
                e = error.cause
            }
            // IO and interruption errors are only logged here; like every other type they still
            // reach listeners through the post below.
            if (e is IOException || e is SocketException) {
                Timber.d("IO exception or SocketException")
            }
            if (e is InterruptedException) {
                Timber.d("Interrupted exception")
            }
            // These types are handed to the current thread's uncaught-exception handler when one
            // is set; if that call returns, the error is still posted to listeners.
            if (e is NullPointerException || e is IllegalArgumentException) {
                Thread.currentThread().uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), e)
            }
            if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler
                    ?.uncaughtException(Thread.currentThread(), e)
            }
            // The handler can run on any RxJava thread, so posting to the main looper keeps
            // onError on the main thread like every other listener callback.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                notifyListenersError(e)
            }
        }
        // Started at construction, so listeners registered later only receive adapter states
        // emitted after they are added.
        observeClientState()
    }

    /**
     * Read from bluetoothApi on every access; nothing is cached here.
     */
    val knownDevices: Set<RxBleDevice>
        get() = bluetoothApi.bondedDevices

    fun addListener(blueBladeListener: BleClientListener<T>) {
        blueBladeListeners.add(blueBladeListener)
    }

    fun removeListener(blueBladeListener: BleClientListener<T>) {
        blueBladeListeners.remove(blueBladeListener)
    }

    /**
     * disconnect runs first so the previous session's subscriptions are cancelled, and connection
     * events are subscribed before setupConnection so that states emitted while connecting are not
     * missed.
     */
    fun connectDevice(device: T) {
        disconnect()
        observeConnectionState(device)
        setupConnection(device)
    }

    fun disconnect() {
        // Captured before dispose, which empties the composite. Example: after connectDevice the
        // observeVersion subscription makes size 1, so DISCONNECTED is sent; on a fresh instance
        // size is 0 and no event goes out.
        val hasItems = disposables.size() > 0
        disposables.dispose()
        disposables = CompositeDisposable()
        connectionStateDisposable.dispose()
        connectionStateDisposable = CompositeDisposable()
        // Cleared on every call, even when no session was active.
        bluetoothApi.connectionRegistry.clear()
        if (hasItems) {
            blueBladeListeners.forEach {
                it.onConnectionStateChanged(ConnectionState.DISCONNECTED)
            }
        }
    }

    /**
     * Calls made while a scan is active do nothing. Each match from GroomingDeviceMatcher is
     * turned into a T by deviceBuilder off the main thread, then delivered on the main thread.
     */
    fun startScan() {
        if (!isScanning()) {
            scanDisposable =
                bluetoothApi.scanForPeripheral(GroomingDeviceMatcher(deviceBuilder))
                    .map { deviceBuilder.build(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ device ->
                        blueBladeListeners.forEach {
                            it.onFoundDevice(device)
                        }
                    }, { throwable ->
                        Timber.e(throwable, "Catch Error Scan")
                        // An error ends the scan and marks scanDisposable disposed, so isScanning
                        // turns false and startScan can start a new scan.
                        notifyListenersError(throwable)
                    })
        }
    }

    /**
     * Does nothing when no scan was ever started, because scanDisposable is still null.
     */
    fun stopScan() {
        scanDisposable?.dispose()
    }

    fun isScanning(): Boolean = scanDisposable.let { it != null && !it.isDisposed }

    /**
     * Sends the interactor's startPairing command for the device address; like the other
     * execute-based commands below, a failure goes to onComplete and also to every listener's
     * onError.
     */
    fun prepareWifiSsids(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.startPairing(groomingDevice.address)
            .execute(onComplete)
    }

    fun startSession(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.factoryReset(groomingDevice.address)
            .execute(onComplete)
    }

    fun provisionCertificate(
        groomingDevice: DeviceAddressSource,
        groomingDeviceCertificate: String,
        groomingDevicePrivateKey: String,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.provisionCertificate(
            groomingDevice.address,
            groomingDeviceCertificate,
            groomingDevicePrivateKey,
        ).execute(onComplete)
    }

    /**
     * Uses read with an identity transform, so the ParseResult from connectWifi is passed to
     * onComplete unchanged.
     */
    fun configureWifi(
        groomingDevice: DeviceAddressSource,
        wifiSSID: String,
        wifiPassword: String,
        wifiEncryption: WifiEncryption,
        onComplete: (Result<ParseResult>) -> Unit,
    ) {
        interactor.connectWifi(groomingDevice.address, wifiSSID, wifiPassword, wifiEncryption)
            .read(onComplete, transform = { it })
    }

    fun enterProvisioning(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.ping(groomingDevice.address)
            .execute(onComplete)
    }

    fun readBleServices(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<List<WifiNetwork2>>) -> Unit,
    ) {
        interactor.listWifiNetworks(groomingDevice.address)
            .read(onComplete)
    }

    fun finishSession(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.restart(groomingDevice.address)
            .execute(onComplete)
    }

    fun completeSetup(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.reset(groomingDevice.address)
            .execute(onComplete)
    }

    fun startOta(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.startScan(groomingDevice.address)
            .execute(onComplete)
    }

    fun bindConsumer(
        groomingDevice: DeviceAddressSource,
        consumerId: String,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.setConsumerId(groomingDevice.address, consumerId)
            .execute(onComplete)
    }

    fun setHost(
        groomingDevice: DeviceAddressSource,
        host: String,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.setHost(groomingDevice.address, host)
            .execute(onComplete)
    }

    fun installRootCa(
        groomingDevice: DeviceAddressSource,
        rootCA: String,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.installRootCa(groomingDevice.address, rootCA)
            .execute(onComplete)
    }

    fun setTimeZone(
        groomingDevice: DeviceAddressSource,
        timeZoneId: String,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.setTimeZone(groomingDevice.address, timeZoneId)
            .execute(onComplete)
    }

    /**
     * The SSID sent is whatever randomAsciiString(10) returns; the caller has no way to learn it
     * from onComplete.
     */
    fun mockWifiSsid(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.setMockedSsid(groomingDevice.address, randomAsciiString(10))
            .execute(onComplete)
    }

    fun startPatchTest(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.disconnect(groomingDevice.address)
            .execute(onComplete)
    }

    fun measureSkinTone(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<Unit>) -> Unit,
    ) {
        interactor.stopScan(groomingDevice.address)
            .execute(onComplete)
    }

    fun readRawData(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<ByteArray>) -> Unit,
    ) {
        interactor.readCommandResponse(groomingDevice.address)
            .read(onComplete)
    }

    /**
     * Each call adds another subscription to disposables, so calling it twice in one session makes
     * listeners receive every read event twice; disconnect ends all of them.
     */
    fun initializeReadNotification(groomingDevice: DeviceAddressSource) {
        disposables.add(
            interactor.observeReads(groomingDevice.address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ characteristic ->
                    blueBladeListeners.forEach {
                        it.onRead(characteristic)
                    }
                }) { throwable ->
                    notifyListenersError(throwable)
                },
        )
    }

    fun initializePushNotification(groomingDevice: DeviceAddressSource) {
        disposables.add(
            interactor.observePushes(groomingDevice.address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ characteristic ->
                    blueBladeListeners.forEach {
                        it.onPush(characteristic)
                    }
                }) { throwable ->
                    notifyListenersError(throwable)
                },
        )
    }

    fun initializeStatusNotification(groomingDevice: DeviceAddressSource) {
        disposables.add(
            interactor.observeStatus(groomingDevice.address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ characteristic ->
                    blueBladeListeners.forEach {
                        it.onStatus(characteristic)
                    }
                }) { throwable ->
                    notifyListenersError(throwable)
                },
        )
    }

    fun readDeviceVersion(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<String>) -> Unit,
    ) {
        interactor.readSerialNumber(groomingDevice.address)
            .read(onComplete)
    }

    fun readLastConnectedWifiSsid(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<String>) -> Unit,
    ) {
        interactor.readSsid(groomingDevice.address)
            .read(onComplete)
    }

    fun readDeviceData(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<ByteArray>) -> Unit,
    ) {
        interactor.readPublicKey(groomingDevice.address)
            .read(onComplete)
    }

    /**
     * The service UUID is converted with toString before it reaches onComplete.
     */
    fun readDeviceId(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<String>) -> Unit,
    ) {
        interactor.readServiceUuid(groomingDevice.address)
            .read(onComplete, transform = { it.toString() })
    }

    fun readSessionData(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<ByteArray>) -> Unit,
    ) {
        interactor.readCertificate(groomingDevice.address)
            .read(onComplete)
    }

    fun readProtocolName(
        groomingDevice: DeviceAddressSource,
        onComplete: (Result<String>) -> Unit,
    ) {
        interactor.readDeviceName(groomingDevice.address)
            .read(onComplete)
    }

    /**
     * The when covers every RxBleClient.State value, so adding a state to the library would make
     * it fail to compile. After an error the stream ends and is not resubscribed for the rest of
     * the instance's life.
     */
    private fun observeClientState() {
        clientStateDisposable = bluetoothApi.observeAdapterState()
            .map {
                when (it) {
                    RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> BleClientState.BLUETOOTH_NOT_AVAILABLE
                    RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> BleClientState.LOCATION_PERMISSION_NOT_GRANTED
                    RxBleClient.State.BLUETOOTH_NOT_ENABLED -> BleClientState.BLUETOOTH_NOT_ENABLED
                    RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> BleClientState.LOCATION_SERVICES_NOT_ENABLED
                    RxBleClient.State.READY -> BleClientState.READY
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state: BleClientState ->
                blueBladeListeners.forEach {
                    it.onClientStateChanged(state)
                }
            }, { throwable ->
                Timber.e(throwable)
                notifyListenersError(throwable)
            })
    }

    /**
     * Public, and it adds to connectionStateDisposable without clearing it first; calling it
     * outside connectDevice stacks extra subscriptions until the next disconnect.
     */
    fun observeConnectionState(
        groomingDevice: DeviceAddressSource,
    ) {
        connectionStateDisposable.add(
            interactor.observeConnectionEvents(groomingDevice.address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connectionState ->
                    val state = when (connectionState) {
                        is ConnectionStatus.Connected -> ConnectionState.GATT_CONNECTED
                        is ConnectionStatus.Advertising -> ConnectionState.ADVERTISEMENT_CONNECTED
                        is ConnectionStatus.Disconnected -> ConnectionState.DISCONNECTED
                        is ConnectionStatus.Connecting -> ConnectionState.CONNECTING
                        is ConnectionStatus.Disconnecting -> ConnectionState.DISCONNECTING
                    }
                    blueBladeListeners.forEach { listener ->
                        listener.onConnectionStateChanged(state)
                    }
                }, { throwable ->
                    Timber.e(throwable, "Catch Error observeConnectionState")
                    notifyListenersError(throwable)
                }),
        )
    }

    /**
     * The notification streams start only once observeVersion emits, and they start again for each
     * value it emits, adding further subscriptions.
     */
    fun setupConnection(groomingDevice: T) {
        disposables.add(
            interactor.observeVersion(groomingDevice.address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    initializeStatusNotification(groomingDevice)
                    initializeReadNotification(groomingDevice)
                    initializePushNotification(groomingDevice)
                    blueBladeListeners.forEach {
                        it.onConnectedDevice(groomingDevice)
                    }
                }, { throwable ->
                    disconnect()
                    Timber.e(throwable, "Catch Error setupConnection to GroomingDevice")
                    notifyListenersError(throwable)
                }),
        )
    }

    private fun notifyListenersError(thr: Throwable) {
        blueBladeListeners.forEach {
            // localizedMessage may be null, in which case the fixed text "error" is passed
            // instead.
            it.onError(thr, thr.localizedMessage ?: "error")
        }
    }

    /**
     * Shorthand for reads whose value reaches onComplete unchanged, so S and R are the same type.
     */
    private fun <S> io.reactivex.Single<S>.read(
        onComplete: (Result<S>) -> Unit,
    ) {
        read(onComplete, { it })
    }

    private fun <S, R> io.reactivex.Single<S>.read(
        onComplete: (Result<R>) -> Unit,
        transform: (S) -> R,
    ) {
        // observeOn comes before map, so transform runs on the main thread, and any exception it
        // throws takes the error path below.
        this.observeOn(AndroidSchedulers.mainThread())
            .map { transform.invoke(it) }
            .subscribe({ result ->
                onComplete.invoke(Result.success(result))
            }, { throwable ->
                Timber.e(throwable, "Catch Error read")
                // Listeners are told before onComplete, so a failed read reaches both the caller
                // and every listener's onError.
                notifyListenersError(throwable)
                onComplete.invoke(Result.failure(throwable))
            }).let {
                // The subscription joins the session scope, so a disconnect before the result
                // arrives cancels it and onComplete is never called.
                disposables.add(it)
            }
    }

    /**
     * onComplete is nullable here, so a command can be run with no callback; errors still reach
     * listeners, and a disconnect before completion suppresses both outcomes.
     */
    private fun Completable.execute(
        onComplete: ((Result<Unit>) -> Unit)?,
    ) {
        this
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onComplete?.invoke(Result.success(Unit)) },
                { throwable ->
                    Timber.e(throwable, "Catch Error execute")
                    notifyListenersError(throwable)
                    onComplete?.invoke(Result.failure(throwable))
                },
            )
            .let { disposables.add(it) }
    }
}
