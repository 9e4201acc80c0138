/*
 * Wraps an RxAndroidBle client to scan for, connect to and talk with BLE devices addressed by MAC
 * string. connectToDevice stores each live connection, together with a new CommandQueue, in
 * connectionRegistry. The read, write and notification methods then look that holder up and act
 * only when the device reports CONNECTED and a holder exists; otherwise they return a
 * DeviceNotConnectedException. Around each read or write a random UUID is enqueued on subscribe
 * and dequeued on success or error. Connection status combines the device state with whether the
 * registry holds an entry for that MAC.
 */
package com.pg.victoria.ble.sdkcore.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
import android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
import android.content.Context
import com.pg.victoria.ble.R
import com.pg.victoria.ble.sdkcore.util.toHexString
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.internal.RxBleLog
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Entry point for BLE work; the client defaults to one built from the given context, and
 * constructing an instance reroutes RxAndroidBle logging to Timber.
 */
@SuppressLint("TimberArgCount")
class BluetoothAPI(val context: Context,
                   private var rxBleClient: RxBleClient = RxBleClient.create(context))
{

  /**
   * Keyed by MAC address and filled only by connectToDevice; every read, write and notification
   * method depends on an entry here, and observeConnectionStateChanges watches it.
   */
  internal val connectionRegistry = ConnectionRegistry()

  init {
    // RxBleLog.updateLogOptions is a static call, so the logger set here applies to all
    // RxAndroidBle logging in the process.
    configureLogger()
  }

  private fun configureLogger() {
    // Passes the library's level, tag and message through; the Int.MAX_VALUE argument is not used
    // by logRxBleMessage.
    val logger = LogOptions.Logger { level, tag, msg ->
      logRxBleMessage(Int.MAX_VALUE, level, tag, msg)
    }

    LogOptions.Builder().setLogger(logger).build().also {
      RxBleLog.updateLogOptions(it)
    }
  }

  private fun logRxBleMessage(
    p: Int,
    level: Int,
    tag: String?,
    msg: String
  ) {
    // The library level is used as the Android log priority; a null tag throws here because of the
    // non-null assertion.
    Timber.tag(tag!!).log(level, msg)
  }

  /**
   * Reads the current state synchronously, so CONNECTING and DISCONNECTING both count as not
   * connected.
   */
  fun isConnected(macAddress: String): Boolean =
    getBleDevice(macAddress).connectionState == RxBleConnectionState.CONNECTED

  /**
   * For each emitted connection it requests an MTU of 515 and then passes the same connection on;
   * because ignoreElement keeps errors, a failed MTU request ends the whole connection stream.
   */
  private val mtuNegotiationObservableTransformer = ObservableTransformer<RxBleConnection, RxBleConnection> { upstream ->
    upstream
        .doOnSubscribe { Timber.i ("MTU negotiation is supported") }
        .flatMapSingle { connection ->
          connection.requestMtu(515)
              .doOnSubscribe { Timber.i ("Negotiating MTU started") }
              .doOnSuccess { Timber.i ("Negotiated MTU : $it") }
              .doOnError { Timber.e (it, "Error Negotiating MTU") }
              .ignoreElement()
              .andThen(Single.just (connection))
        }
  }

  /**
   * The returned stream keeps the connection open only while it is subscribed; autoConnect is
   * handed to the library unchanged.
   */
  fun establishConnection(
    rxBleDevice: RxBleDevice,
    autoConnect: Boolean
  ): Observable<RxBleConnection> =
    rxBleDevice
        .establishConnection(autoConnect)
        .takeUntil(PublishSubject.create<Unit>())

  private fun getBleDevice(macAddress: String) = rxBleClient.getBleDevice(macAddress)

  /**
   * Computed on every access rather than cached.
   */
  val bondedDevices: Set<RxBleDevice> get() = rxBleClient.bondedDevices

  fun connectToDevice(
    macAddress: String,
    negotiateMtu: Boolean = false,
    isHighPriorityConnection: Boolean = false,
    autoConnect: Boolean = true
  ): Observable<String> {
    // Connect, optionally negotiate the MTU, then register the connection and emit the MAC, so a
    // subscriber gets the MAC only once the holder is stored.
    return establishConnection(getBleDevice(macAddress), autoConnect)
        .run {
          // Without MTU negotiation the connection stream passes through unchanged.
          if (negotiateMtu) compose (mtuNegotiationObservableTransformer) else this
        }.map { connection ->
          // For connection priority high, low latency and short connection interval values shall be used.
          if (isHighPriorityConnection) {
            // Fire-and-forget request with a 50 ms delay argument; its errors are only logged, so
            // registration below still happens.
            connection.requestConnectionPriority(
                BluetoothGatt.CONNECTION_PRIORITY_HIGH,
                50,
                TimeUnit.MILLISECONDS
            ).subscribe({}, { Timber.e(it, "Error requesting connection priority") })
          }

          // The lambda's `this` is the BluetoothAPI instance, so concurrent registrations from
          // different connections are serialised on it.
          synchronized(this) {
            connectionRegistry.put(macAddress, ConnectionHolder(connection, CommandQueue()))
          }
          return@map macAddress
        }
  }

  /**
   * Each scan result is wrapped in a PGPeripheral before filtering; scanning lasts only as long as
   * the subscription.
   */
  fun scanForPeripheral(filter: PeripheralFilter): Observable<PGPeripheral> =
    rxBleClient
        .scanBleDevices(
            createScanSettings()
        )
        .map(::PGPeripheral)
        .filter (filter::matches)

  /**
   * Low-latency mode with CALLBACK_TYPE_ALL_MATCHES reports every advertisement seen, not just the
   * first.
   */
  fun createScanSettings() = ScanSettings.Builder()
      .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
      .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
      .build()

  /**
   * startWith gives a new subscriber the current adapter state at once, before any change arrives.
   */
  fun observeAdapterState() = rxBleClient
      .observeStateChanges()
      .startWith(rxBleClient.state)

  /**
   * Observes connection state
   */
  fun observeConnectionStateChanges(
    macAddress: String
  ): Observable<ConnectionStatus> {
    val deviceState = getBleDevice(macAddress).observeConnectionStateChanges()
    val connectionMap = connectionRegistry.observe()
    // combineLatest emits nothing until both sources have emitted once, then again on every change
    // to either. For example, CONNECTED with no registry entry yet passes false as the second
    // argument.
    return Observable.combineLatest(deviceState, connectionMap, BiFunction { rxBleConnectionState: RxBleConnectionState,
      extendedBleConnectionMap: Map<String, ConnectionHolder> ->
      ConnectionStatus
          .fromConnectionState(rxBleConnectionState,
              extendedBleConnectionMap[macAddress] != null)
    })
  }

  /**
   * Enables notification for a specific characteristic
   */
  fun setupCharacteristicNotification(
    macAddress: String,
    characteristicUuid: UUID
  ): Observable<ByteArray> {
    val holder = connectionRegistry.get(macAddress)
    // Both checks are needed: the device can report CONNECTED before connectToDevice has stored a
    // holder.
    if (isConnected(macAddress) && holder != null) {
      val (connection, _) = holder
      // setupNotification emits one inner Observable of notifications, and flatMap flattens it
      // into the byte arrays themselves.
      return connection
          .setupNotification(characteristicUuid)
          .doOnError { throwable ->
            if (throwable !is BleDisconnectedException) {
              throw throwable
            }
          }.flatMap { it }
    }
    return Observable.error(DeviceNotConnectedException(context.getString(R.string.not_connected_to_device)))
  }

  /**
   * Read data from a specific device UUID
   */
  fun readCharacteristic(
    macAddress: String,
    characteristicUuid: UUID
  ): Observable<ByteArray> {
    // Identifies this one read in the device's command queue.
    val myUUID = UUID.randomUUID()
    val holder = connectionRegistry.get(macAddress)
    if (isConnected(macAddress) && holder != null) {
      val (connection, bleCommandQueue) = holder
      return connection
          .readCharacteristic(characteristicUuid)
          .doOnSubscribe {
            // Enqueued on subscription, not when the method is called, so a returned but
            // unsubscribed Observable never touches the queue.
            bleCommandQueue.enqueue(myUUID)
          }.doOnSuccess {
            Timber.d ("read " + describeCharacteristic(macAddress, characteristicUuid, it))
            // Dequeue runs on both success and error so a finished read leaves no entry behind.
            bleCommandQueue.dequeue(myUUID)
          }.doOnError {
            bleCommandQueue.dequeue(myUUID)
          }
          .toObservable()
    }
    return Observable.error(DeviceNotConnectedException(context.getString(R.string.not_connected_to_device)))
  }

  /**
   * Writes data to a specific device UUID
   */
  fun writeCharacteristic(
    macAddress: String,
    characteristicUuid: UUID,
    writeBytes: ByteArray
  ): Completable {
    // Identifies this write in the device's command queue.
    val myUUID = UUID.randomUUID()
    val holder = connectionRegistry.get(macAddress)
    if (isConnected(macAddress) && holder != null) {
      val (connection, bleCommandQueue) = holder
      return connection
          .writeCharacteristic(characteristicUuid, writeBytes)
          .doOnSubscribe {
            // Enqueue and log happen on subscription, alongside the write itself.
            bleCommandQueue.enqueue(myUUID)
            Timber.d ("write " + describeCharacteristic(macAddress, characteristicUuid, writeBytes))
          }.doOnSuccess {
            bleCommandQueue.dequeue(myUUID)
          }.doOnError {
            bleCommandQueue.dequeue(myUUID)
          }
          .ignoreElement()
    } else {
      // The failure is logged with the payload before the error is returned.
      Timber.d ("Completable write error " + describeCharacteristic(macAddress, characteristicUuid, writeBytes))
      return Completable.error(DeviceNotConnectedException(context.getString(R.string.not_connected_to_device)))
    }
  }

  /**
   * Writes data to a characteristic found through service discovery, with or without response
   */
  fun writeCharacteristic(macAddress: String, characteristicUuid: UUID, writeBytes: ByteArray, needsResponse: Boolean): Completable {
    // Identifies this write in the device's command queue.
    val myUUID = UUID.randomUUID()
    val holder = connectionRegistry.get(macAddress)
    if (isConnected(macAddress) && holder != null) {
      val (connection, bleCommandQueue) = holder
      return connection
          .discoverServices()
          .flatMap {
            // The characteristic comes from service discovery so that its writeType can be set
            // before writing; passing this object rather than the UUID is what lets the chosen
            // write type take effect.
            it.getCharacteristic(characteristicUuid).map {
              it.writeType =
                  if (needsResponse) WRITE_TYPE_DEFAULT
                  else WRITE_TYPE_NO_RESPONSE
              it
            }
          }.flatMap {
            connection
                .writeCharacteristic(it, writeBytes)
                .doOnSubscribe {
                  // Queue tracking starts only when the write itself is subscribed, after
                  // discovery, so discovery time is not counted.
                  bleCommandQueue.enqueue(myUUID)
                  Timber.d ("write " + describeCharacteristic(macAddress, characteristicUuid, writeBytes))
                }.doOnSuccess {
                  bleCommandQueue.dequeue(myUUID)
                }.doOnError {
                  bleCommandQueue.dequeue(myUUID)
                }
          }.ignoreElement()
    }
    return Completable.error(DeviceNotConnectedException(context.getString(R.string.not_connected_to_device)))
  }

  /**
   * Writes data to a specific device UUID, using a long write when the data does not fit the MTU
   */
  fun writeCharacteristicWithData(macAddress: String,
                                  characteristicUuid: UUID,
                                  writeBytes: ByteArray,
                                  needsResponse: Boolean
  ): Completable {
    // Identifies this write, on whichever path it takes, in the device's command queue.
    val myUUID = UUID.randomUUID()
    val holder = connectionRegistry.get(macAddress)
    if (isConnected(macAddress) && holder != null) {
      val (connection, bleCommandQueue) = holder
      return connection
          .discoverServices()
          .flatMap {
            it.getCharacteristic(characteristicUuid).map {
              it.writeType =
                  if (needsResponse) WRITE_TYPE_DEFAULT
                  else WRITE_TYPE_NO_RESPONSE
              it
            }
          }
          .map {
            // Payloads longer than the MTU minus the 3-byte ATT header take the long-write path. With
            // an MTU of 23, a 21-byte payload is sent as a long write and a 20-byte one as a single write.
            if (writeBytes.size > connection.mtu - 3) {
              // The long-write builder targets the characteristic by UUID and splits the bytes
              // into MTU-sized batches; singleOrError turns its output into a Single like the
              // plain-write path.
              connection.createNewLongWriteBuilder()
                  .setCharacteristicUuid(characteristicUuid)
                  .setBytes(writeBytes)
                  .build()
                  .singleOrError()
            } else
              connection
                  .writeCharacteristic(it, writeBytes)
          }.flatMap {
            // Both paths reach here as a Single, so the same queue tracking covers short and long
            // writes.
            it
                .doOnSubscribe {
                  bleCommandQueue.enqueue(myUUID)
                  Timber.d ("writeWithData " + describeCharacteristic(macAddress, characteristicUuid, writeBytes))
                }.doOnSuccess {
                  bleCommandQueue.dequeue(myUUID)
                }.doOnError {
                  bleCommandQueue.dequeue(myUUID)
                }
          }.ignoreElement()
    }
    return Completable.error(DeviceNotConnectedException(context.getString(R.string.not_connected_to_device)))
  }

  fun writeReadCharacteristicSequential(
    macAddress: String,
    writeCharacteristicUuid: UUID,
    writeBytes: ByteArray,
    readCharacteristicUuid: UUID
  ): Observable<ByteArray> {
    // One UUID spans both the write and the read, so the pair occupies a single queue entry.
    val myUUID = UUID.randomUUID()
    val holder = connectionRegistry.get(macAddress)
    if (isConnected(macAddress) && holder != null) {
      val (connection, bleCommandQueue) = holder
      // Converted to a Completable so that andThen can chain the read after it.
      val writeCompletable: Completable =
          connection
              .writeCharacteristic(writeCharacteristicUuid, writeBytes)
              .doOnSubscribe {
                bleCommandQueue.enqueue(myUUID)
                Timber.d ("writeSequential " + describeCharacteristic(macAddress, writeCharacteristicUuid, writeBytes, 0))
              }.toObservable()
              .ignoreElements()

      // Despite its name this is an Observable of the bytes read; dequeue happens here on success,
      // ending the pair's queue entry.
      val readCompletable =
          connection
              .readCharacteristic(readCharacteristicUuid)
              .doOnSuccess {
                Timber.d ("readSequential " + describeCharacteristic(macAddress, readCharacteristicUuid, it, 1))
                bleCommandQueue.dequeue(myUUID)
              }.toObservable()
      // andThen subscribes to the read only after the write completes; an error from either step
      // dequeues the shared UUID.
      return writeCompletable.andThen(readCompletable)
          .doOnError {
            bleCommandQueue.dequeue(myUUID)
          }
    }
    return Observable.error(DeviceNotConnectedException(context.getString(R.string.not_connected_to_device)))
  }

  private fun describeCharacteristic(
    macAddress: String,
    characteristicUuid: UUID,
    bytes: ByteArray,
    index: Int = -1
  ): String {
    // Characters 4 to 7 of the UUID string hold the short form, so
    // 0000180d-0000-1000-8000-00805f9b34fb is logged as "180D". An index other than -1 adds a
    // prefix such as "[0] ", which writeReadCharacteristicSequential uses to mark the step.
    return if (index != -1) "[$index] MAC: $macAddress, loc: ${characteristicUuid.toString().substring(4, 8).toUpperCase(Locale.getDefault())} - ${bytes.toHexString()}"
    else "MAC: $macAddress, loc: ${characteristicUuid.toString().substring(4, 8).toUpperCase(Locale.getDefault())} - ${bytes.toHexString()}"
  }
}
