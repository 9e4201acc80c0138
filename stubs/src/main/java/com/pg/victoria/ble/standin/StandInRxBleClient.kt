/*
 * Stand-in for the RxAndroidBle client's radio side: an RxBleClient whose only peripheral is a
 * StandInIplDevice. Scanning, connecting, GATT reads, writes and notifications go to that device;
 * the adapter state and the bonded devices come from the phone's BluetoothAdapter (Robolectric's
 * shadows in tests). It is handed to the app where the app creates its RxBleClient
 * (BluetoothControllerImpl's rxBleClient). Members the app never calls throw.
 */
package com.pg.victoria.ble.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid
import android.util.SparseArray
import com.polidea.rxandroidble2.ConnectionParameters
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleCustomOperation
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.RxBleDeviceServices
import com.polidea.rxandroidble2.RxBleScanResult
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.exceptions.BleAlreadyConnectedException
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.polidea.rxandroidble2.internal.Priority
import com.polidea.rxandroidble2.scan.BackgroundScanner
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanRecord
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class StandInRxBleClient(private val context: Context, val device: StandInIplDevice) : RxBleClient() {

    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
    private val peripherals = ConcurrentHashMap<String, StandInRxBleDevice>()

    override fun getBleDevice(macAddress: String): RxBleDevice =
        peripherals.getOrPut(macAddress) { StandInRxBleDevice(macAddress, device.takeIf { it.macAddress == macAddress }) }

    override fun getBondedDevices(): Set<RxBleDevice> =
        adapter?.bondedDevices.orEmpty().map { getBleDevice(it.address) }.toSet()

    override fun getConnectedPeripherals(): Set<RxBleDevice> =
        peripherals.values.filter { it.connectionState == RxBleConnectionState.CONNECTED }.toSet()

    override fun scanBleDevices(vararg filterServiceUUIDs: UUID): Observable<RxBleScanResult> = unused()

    override fun scanBleDevices(scanSettings: ScanSettings, vararg scanFilters: ScanFilter): Observable<ScanResult> =
        if (state != State.READY) {
            Observable.error(BleScanException(BleScanException.BLUETOOTH_DISABLED))
        } else {
            Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .filter { device.advertising }
                .map {
                    ScanResult(
                        getBleDevice(device.macAddress), device.rssi, System.nanoTime(),
                        ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES, Advertisement(device.advertisement()), IsConnectable.CONNECTABLE
                    )
                }
        }

    override fun getBackgroundScanner(): BackgroundScanner = unused()

    override fun observeStateChanges(): Observable<State> = Observable.create<State> { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = emitter.onNext(state)
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()

    override fun getState(): State = when {
        adapter == null -> State.BLUETOOTH_NOT_AVAILABLE
        adapter?.isEnabled != true -> State.BLUETOOTH_NOT_ENABLED
        else -> State.READY
    }

    /**
     * Both checks always report granted, and no permissions are recommended at any API level,
     * where the library checks the app's grants.
     */
    override fun isScanRuntimePermissionGranted() = true
    override fun isConnectRuntimePermissionGranted() = true
    override fun getRecommendedScanRuntimePermissions() = emptyArray<String>()
    override fun getRecommendedConnectRuntimePermissions() = emptyArray<String>()

    /** One peripheral address; [device] is null for an address no stand-in answers. */
    private inner class StandInRxBleDevice(private val mac: String, private val device: StandInIplDevice?) : RxBleDevice {
        private val state = BehaviorSubject.createDefault(RxBleConnectionState.DISCONNECTED)

        override fun observeConnectionStateChanges(): Observable<RxBleConnectionState> = state.distinctUntilChanged().skip(1)
        override fun getConnectionState(): RxBleConnectionState = state.value!!

        // A link takes 100 ms to come up; like autoConnect, the attempt waits while the device is out
        // of reach, trying again every 100 ms.
        override fun establishConnection(autoConnect: Boolean): Observable<RxBleConnection> = Observable.create { emitter ->
            if (state.value != RxBleConnectionState.DISCONNECTED) {
                emitter.onError(BleAlreadyConnectedException(mac))
                return@create
            }
            state.onNext(RxBleConnectionState.CONNECTING)
            var link: StandInIplDevice.Link? = null
            val attempts = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .map { device?.connect { error -> state.onNext(RxBleConnectionState.DISCONNECTED); emitter.tryOnError(error) } ?: NO_LINK }
                .filter { it !== NO_LINK }
                .firstElement()
                .subscribe { opened ->
                    link = opened as StandInIplDevice.Link
                    state.onNext(RxBleConnectionState.CONNECTED)
                    emitter.onNext(Connection(opened))
                }
            emitter.setCancellable {
                attempts.dispose()
                link?.close()
                if (state.value != RxBleConnectionState.DISCONNECTED) {
                    state.onNext(RxBleConnectionState.DISCONNECTING)
                    state.onNext(RxBleConnectionState.DISCONNECTED)
                }
            }
        }

        // The timeout is ignored, and so is autoConnect: every attempt waits for the device as
        // above, whatever value is passed.
        override fun establishConnection(autoConnect: Boolean, operationTimeout: Timeout) = establishConnection(autoConnect)
        override fun getName(): String? = device?.name
        override fun getMacAddress(): String = mac
        override fun getBluetoothDevice(): BluetoothDevice = adapter!!.getRemoteDevice(mac)
    }

    /** The GATT connection: one service holding the device's five characteristics. */
    private class Connection(private val link: StandInIplDevice.Link) : RxBleConnection {
        private var mtu = RxBleConnection.GATT_MTU_MINIMUM
        private val service = BluetoothGattService(StandInIplDevice.COMMAND, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            listOf(StandInIplDevice.COMMAND, StandInIplDevice.READ, StandInIplDevice.WRITE, StandInIplDevice.STATUS, StandInIplDevice.PUSH).forEach {
                addCharacteristic(BluetoothGattCharacteristic(it, 0x3E, 0x11))
            }
        }

        override fun discoverServices(): Single<RxBleDeviceServices> = Single.just(RxBleDeviceServices(listOf(service)))
        /**
         * The timeout is ignored, and the fixed service comes back at once without any discovery.
         */
        override fun discoverServices(timeout: Long, timeUnit: TimeUnit) = discoverServices()
        override fun setupNotification(characteristicUuid: UUID): Observable<Observable<ByteArray>> =
            link.notifications[characteristicUuid]?.let { Observable.just<Observable<ByteArray>>(it.hide()) }
                ?: Observable.error(IllegalArgumentException("no notifications on $characteristicUuid"))
        override fun getCharacteristic(characteristicUuid: UUID): Single<BluetoothGattCharacteristic> = Single.just(service.getCharacteristic(characteristicUuid))
        override fun readCharacteristic(characteristicUuid: UUID): Single<ByteArray> = Single.fromCallable { link.read(characteristicUuid) }
        override fun readCharacteristic(characteristic: BluetoothGattCharacteristic) = readCharacteristic(characteristic.uuid)
        override fun writeCharacteristic(characteristicUuid: UUID, data: ByteArray): Single<ByteArray> =
            Single.fromCallable { link.write(characteristicUuid, data); data }
        override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, data: ByteArray) = writeCharacteristic(characteristic.uuid, data)
        override fun createNewLongWriteBuilder(): RxBleConnection.LongWriteOperationBuilder = LongWrite()
        /**
         * Completes at once without asking the Android GATT for any priority, unlike the library.
         */
        override fun requestConnectionPriority(connectionPriority: Int, delay: Long, timeUnit: TimeUnit): Completable = Completable.complete()
        /**
         * A fixed RSSI, not read from the link.
         */
        override fun readRssi(): Single<Int> = Single.just(-55)
        /**
         * Grants the requested MTU, capped at GATT_MTU_MAXIMUM, with no exchange with the
         * peripheral: asking for 600 stores and returns 517.
         */
        override fun requestMtu(mtu: Int): Single<Int> = Single.fromCallable { minOf(mtu, RxBleConnection.GATT_MTU_MAXIMUM).also { this.mtu = it } }
        override fun getMtu() = mtu

        private inner class LongWrite : RxBleConnection.LongWriteOperationBuilder {
            private var uuid: UUID? = null
            private var bytes = ByteArray(0)
            override fun setBytes(bytes: ByteArray) = apply { this.bytes = bytes }
            override fun setCharacteristicUuid(uuid: UUID) = apply { this.uuid = uuid }
            override fun setCharacteristic(bluetoothGattCharacteristic: BluetoothGattCharacteristic) = apply { uuid = bluetoothGattCharacteristic.uuid }
            /**
             * Batch size, retry and acknowledgement strategies are ignored. build() writes all the
             * bytes in one characteristic write, where the library splits them into batches sized
             * from the MTU.
             */
            override fun setMaxBatchSize(maxBatchSize: Int) = this
            override fun setWriteOperationRetryStrategy(writeOperationRetryStrategy: RxBleConnection.WriteOperationRetryStrategy) = this
            override fun setWriteOperationAckStrategy(writeOperationAckStrategy: RxBleConnection.WriteOperationAckStrategy) = this
            override fun build(): Observable<ByteArray> = writeCharacteristic(uuid!!, bytes).toObservable()
        }

        override fun setupNotification(characteristic: BluetoothGattCharacteristic) = setupNotification(characteristic.uuid)
        override fun setupNotification(characteristicUuid: UUID, setupMode: NotificationSetupMode) = setupNotification(characteristicUuid)
        override fun setupNotification(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode) = setupNotification(characteristic.uuid)
        override fun setupIndication(characteristicUuid: UUID): Observable<Observable<ByteArray>> = unused()
        override fun setupIndication(characteristic: BluetoothGattCharacteristic): Observable<Observable<ByteArray>> = unused()
        override fun setupIndication(characteristicUuid: UUID, setupMode: NotificationSetupMode): Observable<Observable<ByteArray>> = unused()
        override fun setupIndication(characteristic: BluetoothGattCharacteristic, setupMode: NotificationSetupMode): Observable<Observable<ByteArray>> = unused()
        override fun readDescriptor(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID): Single<ByteArray> = unused()
        override fun readDescriptor(descriptor: BluetoothGattDescriptor): Single<ByteArray> = unused()
        override fun writeDescriptor(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID, data: ByteArray): Completable = unused()
        override fun writeDescriptor(descriptor: BluetoothGattDescriptor, data: ByteArray): Completable = unused()
        override fun observeConnectionParametersUpdates(): Observable<ConnectionParameters> = unused()
        override fun <T : Any?> queue(operation: RxBleCustomOperation<T>): Observable<T> = unused()
        override fun <T : Any?> queue(operation: RxBleCustomOperation<T>, priority: Priority): Observable<T> = unused()
    }

    /** The advertised bytes as a scan record; the app reads only the raw bytes. */
    private class Advertisement(private val bytes: ByteArray) : ScanRecord {
        override fun getBytes() = bytes
        /**
         * The flags are the third byte as it stands. Service UUIDs, service data, name and TX
         * power come out empty whatever the bytes hold, where the library parses them from the
         * advertisement.
         */
        override fun getAdvertiseFlags() = bytes[2].toInt()
        override fun getServiceUuids(): List<ParcelUuid>? = null
        override fun getServiceSolicitationUuids(): List<ParcelUuid>? = null
        override fun getManufacturerSpecificData(): SparseArray<ByteArray> = unused()
        override fun getManufacturerSpecificData(manufacturerId: Int): ByteArray? = unused()
        override fun getServiceData(): Map<ParcelUuid, ByteArray> = emptyMap()
        override fun getServiceData(serviceDataUuid: ParcelUuid): ByteArray? = null
        override fun getTxPowerLevel() = Int.MIN_VALUE
        override fun getDeviceName(): String? = null
    }

    private companion object {
        val NO_LINK = Any()
        fun unused(): Nothing = throw UnsupportedOperationException("not used by the app")
    }
}
