/*
 * Adapts the Bluetooth SDK's BluetoothInteractorFacade to the app's BluetoothController contract
 * for an IPL device, turning SDK calls, Android broadcasts and exceptions into flows and Result
 * values. Many device calls first run applyIplMode, which reads the device's protocol name and
 * switches it between VICTORIA and PROVISIONING mode, then run the command, often under
 * withTimeout. Adapter, bonding and connection state are hot flows shared in the injected scope;
 * connectionState is fed by a coroutine launched at construction that combines two SDK state
 * streams. Failures are written as text to the injected log flow by emitError and then mapped to
 * typed error results by toErrorResult. Device details read after a bonded connection are stored
 * through UserDataStoreManager in a background coroutine.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.pg.victoria.ble.groomingcore.characteristic.model.StatusCode
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiEncryption
import com.pg.victoria.ble.groomingcore.characteristic.model.WifiNetwork2
import com.pg.victoria.ble.groomingcore.client.ExecuteCommandException
import com.pg.victoria.ble.groomingcore.model.ParseResult
import com.pg.victoria.ble.sdkcore.ble.DeviceNotConnectedException
import com.pg.victoria.ble.victoria.Victoria
import com.pg.victoria.ble.victoria.bluetooth.BluetoothInteractorFacade
import com.pg.victoria.ble.victoria.bluetooth.BluetoothInteractorFactory
import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.data.common.Logger
import com.pg.victoria.data.common.TimeDuration
import com.pg.victoria.data.common.utils.BluetoothPermissions
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.bluetooth.receiver.BondingReceiver
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BleCommandStatus
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.IplDeviceOperationState
import com.pg.victoria.model.bluetooth.IplDeviceSessionData
import com.pg.victoria.model.bluetooth.canConnectToDevice
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.error.ErrorType
import com.pg.victoria.model.error.General
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiNetwork
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import com.pg.victoria.model.util.decodeHexToByteArray
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import com.pg.victoria.model.feature.device_setup.WifiEncryption as DeviceSetupWifiEncryption
import com.pg.victoria.model.feature.device_setup.WifiEncryption as DomainWifiEncryption

/**
 * Implements BluetoothController on top of one lazily built BluetoothInteractorFacade. The
 * injected scope owns every shared flow and background job started here, so those flows and jobs
 * stop when that scope is cancelled. The constructor has side effects: it launches the
 * connection-state collector and reads victoriaClient, so building an instance also builds the SDK
 * interactor.
 */
@SuppressLint("ServiceCast")
class BluetoothControllerImpl(
    val logSharedFlow: MutableSharedFlow<String>,
    context: Context,
    externalScope: CoroutineScope,
    val userDataStoreManager: UserDataStoreManager,
    // The BLE client the app talks through; by default RxBleClient.create(context).
    rxBleClient: RxBleClient = RxBleClient.create(context),
) : BluetoothController {

    /**
     * This is the same instance as logSharedFlow, so everything emitted through emitError, and
     * each mode-change or firmware message, reaches whoever collects the injected flow.
     */
    private val errorFlow: MutableSharedFlow<String> = logSharedFlow
    val appContext = context
    private val controllerScope = externalScope
    private val dataStoreManager = userDataStoreManager

    /**
     * Although this is lazy, connectionStates below reads it during construction, so the
     * interactor is in practice created when the controller is built, using the injected scope and
     * RxBleClient.
     */
    val victoriaClient: BluetoothInteractorFacade by lazy {
        BluetoothInteractorFactory().createInteractor(appContext, controllerScope, rxBleClient)
    }

    /**
     * Counter used only in connectDevice's debug logs; it is incremented each time a connect finds
     * the IPL link already up.
     */
    @Volatile
    private var state: Int = 0

    /**
     * Bonding broadcasts shared in the injected scope. With WhileSubscribed(5000) the upstream
     * stays active while anyone collects and for five seconds after the last collector leaves.
     * With replay 0, a new collector sees only the changes that happen after it subscribes.
     */
    private val bondingState: SharedFlow<BondingState> = BondingReceiver
        .getBondingStates(
            registerReceiver = { receiver, filter ->
                Timber.tag("BondingReceiver").d("Registering!")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Give RECEIVER_NOT_EXPORTED value for Android 13 and above
                    appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    // Give only receiver and filter for lower Android versions
                    appContext.registerReceiver(receiver, filter)
                }
            },
            unregisterReceiver = {
                Timber.tag("BondingReceiver").d("Unregistering!")
                appContext.unregisterReceiver(it)
            }
        ).shareIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            replay = 0
        )

    /**
     * Built on first access. The StateFlow's initial value is the adapter state read synchronously
     * at that moment, so a collector gets a value at once, before any broadcast arrives.
     */
    private val bluetoothStates: StateFlow<BluetoothState> by lazy {
        val manager = appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        // Emits the adapter state whenever it changes
        callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // An intent without the extra yields BluetoothAdapter.ERROR. That value falls
                    // to the else branch of toBluetoothState and becomes STATE_UNKNOWN. A null
                    // intent returns without emitting anything.
                    val adapterState = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                        ?: return
                    // trySend is used because onReceive cannot suspend. The stateIn below keeps
                    // only the latest value, so bursts of broadcasts collapse into the newest
                    // state.
                    trySend(adapterState.toBluetoothState())
                }
            }
            appContext.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            // The receiver stays registered until the collector of this callbackFlow stops. Under
            // WhileSubscribed(5000) that happens five seconds after the last subscriber leaves,
            // and a later subscriber registers a fresh receiver.
            awaitClose { appContext.unregisterReceiver(receiver) }
        }
            .stateIn(
                scope = controllerScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = manager.adapter.state.toBluetoothState()
            )
    }

    /**
     * Starts as Unknown and changes only through the coroutine launched below. combine emits
     * nothing until both SDK streams have produced at least one value, so isBleReady and
     * endRunningSession see Unknown until then. If either stream fails, the error is logged and
     * collection ends, and the state keeps its last value for the rest of the scope's life.
     */
    private val connectionState = MutableStateFlow<BleConnectionState>(BleConnectionState.Unknown)
        .also { stateFlow ->
            // Observe connection notifications
            externalScope.launch(Dispatchers.IO) {
                combine(
                    victoriaClient.observeConnectionState(),
                    victoriaClient.observeClientState()
                        .onEach { iplState -> Timber.d("IPL state: $iplState") }
                ) { connectionState, iplState ->
                    mapToBleConnectionState(iplState, connectionState)
                }
                    .catch { cause -> handleError(cause) }
                    .collect { stateFlow.value = it }
            }
        }
        .asStateFlow()

    /**
     * Push notifications from the SDK, shared with replay 0 so that observeOtaUpdateStatus
     * collectors receive only notifications that arrive while they are subscribed.
     */
    val connectionStates: SharedFlow<BlePushNotification> = victoriaClient
        .observePushNotifications()
        .shareIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            replay = 0
        )

    /**
     * Serialises connectDevice, so two concurrent connect requests cannot both call loadConnection
     * at the same time.
     */
    private val mutex = Mutex()

    private val bluetoothManager =
        appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val bluetoothLeScanner =
        bluetoothManager.adapter?.bluetoothLeScanner
    private val connectionChangeMutex = Mutex(true)

    /**
     * Mutex used to stop the connection/reconnection/scanning loop when the bluetooth wrapper is running.
     * */
    private val bleWrapperLocker = Mutex(false)

    /**
     * applyIplMode runs eagerly, when this function is called and not when the flow is collected.
     * A failure while switching mode is therefore caught here and returned as a one-element error
     * flow. Failures while reading heads surface to the collector instead.
     */
    override suspend fun observeHeadAndMountedHead(
        victoriaDevice: VictoriaDevice
    ): Flow<Result<Pair<HeadType, MountedHead>>> {
        return try {
            applyIplMode(
                victoriaDevice = victoriaDevice,
                iplDeviceMode = IplDeviceMode.VICTORIA
            )
            // Wrapping in flow{} defers building headAndMountedHeadFlow until collection, and each
            // collector gets its own reads.
            flow {
                emitAll(headAndMountedHeadFlow(victoriaDevice))
            }
                .onEach { result ->
                    headAndMountedHeadChanged(victoriaDevice, result)
                }
        } catch (cause: Throwable) {
            handleError(cause)
            flowOf(cause.toErrorResult<Pair<HeadType, MountedHead>>())
        }
    }

    /**
     * The logging step is added to the shared stream before it is handed to OtaStatusFlow, so
     * every notification an OTA collector sees is also written to the debug log.
     */
    override suspend fun observeOtaUpdateStatus(): Flow<OtaUpdateStatus> {
        val flow = connectionStates
            .onEach { notification ->
                Timber.d("Push notification: $notification")
            }
        return OtaStatusFlow(flow)
    }

    override suspend fun endRunningSession(victoriaDevice: VictoriaDevice): Result<Unit> {
        // Checks a snapshot of the current connection state without suspending. When the device is
        // not IPL-connected, this returns DeviceNotConnected without any Bluetooth traffic and
        // without a log-flow message.
        if (connectionState.value.isIPLConnected().not()) {
            return Result.Error(ErrorResult(Bluetooth.DeviceNotConnected))
        }

        return try {
            // The wrapper switches the device to VICTORIA mode before ending the session. An
            // exception from either step is caught below and mapped by toErrorResult.
            bluetoothCallsWrapperWithRequestedIPLMode(
                victoriaDevice = victoriaDevice,
                requestIplDeviceMode = IplDeviceMode.VICTORIA
            ) {
                endRunningSessionWithIplMode(IplDeviceMode.VICTORIA, victoriaDevice, victoriaDevice)

                Result.Success(Unit)
            }
        } catch (cause: Throwable) {
            handleError(cause)
            cause.toErrorResult()
        }
    }

    override suspend fun observeBluetoothState(): StateFlow<BluetoothState> {
        return bluetoothStates
    }

    /**
     * Any mode other than VICTORIA or PROVISIONING leaves the device untouched. Callers asking for
     * another mode therefore get no switch and no error.
     */
    suspend fun applyIplMode(
        victoriaDevice: VictoriaDevice,
        iplDeviceMode: IplDeviceMode
    ) {
        when (iplDeviceMode) {
            IplDeviceMode.VICTORIA -> {
                startVictoriaMode(victoriaDevice)
            }

            IplDeviceMode.PROVISIONING -> {
                startProvisioningMode(victoriaDevice)
            }

            else -> Unit
        }
    }

    /**
     * Does nothing when the device already reports VICTORIA mode. Only a device in provisioning
     * mode is taken through completeSetup, the pause, the firmware read and the log message.
     */
    suspend fun startVictoriaMode(victoriaDevice: VictoriaDevice) {
        val bleDevice = victoriaDevice.toVictoria()
        val iplMode = victoriaClient.getIplMode(bleDevice)
        if (iplMode == IplDeviceMode.PROVISIONING) {
            victoriaClient.completeSetup(bleDevice)
            // Waits one second after completing setup before reading the firmware version back.
            delay(1000)
            val firmwareVersion = readFirmwareVersion(victoriaDevice)
            // store the value read back from the device
            firmwareVersion.getOrNull()?.let {
                dataStoreManager.updateVictoriaDevice(newDeviceVersion = it)
            }
            errorFlow.emit("IPL Device Mode: ${IplDeviceMode.VICTORIA}")
        }
    }

    /**
     * Runs entirely under mutex. connectionState is a StateFlow, so first() returns its current
     * value immediately rather than waiting for a change.
     */
    suspend fun connectDevice(victoriaDevice: VictoriaDevice): VictoriaDevice = mutex.withLock {
        Timber.d("connect to device - $state")
        if (connectionState.first().isIPLConnected()) {
            Timber.d("connect to device - ipl connected - ${state++}")
            // When the link is already up, the caller's device is returned unchanged, with no SDK
            // call and no data-store read.
            victoriaDevice
        } else {
            val victoria = victoriaDevice.toVictoria()
            // The !! throws NullPointerException when loadConnection returns null. connectToDevice
            // and the other callers catch it and map it to Bluetooth.Unknown.
            val connectedVictoria = victoriaClient.loadConnection(victoria)!!
            val isBonded = isDeviceBonded(connectedVictoria.address)
            // Merges the connected address, rssi and protocol code into the stored device record,
            // so fields not set by the connection come from the data store.
            val updatedDeivce = connectedVictoria.toVictoriaDevice()
            // Local device info is stored only when the connected address is bonded; the
            // updated device is returned either way.
            if (isBonded)
                // This only launches background work, so connectDevice returns before the OTA flag
                // and firmware version have been read.
                updateLocalVictoriaDeviceInfo(updatedDeivce)
                updatedDeivce
        }
    }

    override suspend fun disconnect() {
        victoriaClient.disconnect()
    }

    suspend fun startProvisioningMode(victoriaDevice: VictoriaDevice) {
        val iplMode = victoriaClient.getIplMode(victoriaDevice.toVictoria())
        // Provisioning is entered only when the device is not already provisioning, so a repeat call
        // does not enter it again.
        if (iplMode != IplDeviceMode.PROVISIONING) {
            victoriaClient.enterProvisioning(victoriaDevice.toVictoria())
            errorFlow.emit("IPL Device Mode: ${IplDeviceMode.PROVISIONING}")
        }
    }

    /**
     * Each scanned device is merged with the single stored device record. Every emitted
     * VictoriaDevice therefore carries the stored record's other fields, with only address, rssi
     * and protocol code taken from the scan.
     */
    override suspend fun observeScannedDevices(): Flow<VictoriaDevice> =
        victoriaClient.observeVictorias().map { victoria ->
            victoria.toVictoriaDevice()
        }

    override suspend fun isDeviceBonded(macAddress: String): Boolean =
        victoriaClient.isDeviceBonded(macAddress)

    override suspend fun completeProvisioning(
        victoriaDevice: VictoriaDevice,
    ): Result<Unit> {
        return try {
            // The ten-second budget covers the whole provisioning completion. On expiry,
            // TimeoutCancellationException is caught and mapped to Bluetooth.Timeout.General.
            withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                completeProvisioningModeResult(victoriaDevice)
            }
        } catch (e: Throwable) {
            handleError(e)
            e.toErrorResult()
        }
    }

    suspend fun getFWVersion(victoriaDevice: VictoriaDevice): String {
        // Takes at most the first three bytes that decodeHexToByteArray returns and joins their
        // numeric values with dots. For example, bytes 1, 4 and 0 give "1.4.0", and a shorter
        // array gives fewer parts. Read failures propagate to the caller.
        return victoriaClient.readDeviceVersion(victoriaDevice.toVictoria()).decodeHexToByteArray()
            .take(3).joinToString(separator = ".")
            .also { msg ->
                Timber.d("Device FW version: $msg")
                errorFlow.emit("Device FW version: $msg")
            }
    }

    override suspend fun observeConnectionState(): StateFlow<BleConnectionState> {
        return connectionState
    }

    suspend fun readWifiState(
        victoriaDevice: VictoriaDevice,
    ): Result<IplDeviceData.IplDeviceWifiState> {
        return try {
            // coroutineScope makes failures of any child coroutines rethrow here, so they are
            // caught and become an error result instead of cancelling the caller's scope.
            coroutineScope {
                getIplDeviceWifiState(victoriaDevice)
            }
        } catch (e: Throwable) {
            handleError(e)
            e.toErrorResult()
        }
    }

    override suspend fun observeSessionData(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceSessionData>> {
        // Only the session notifications the collector handles are let through; the others are
        // dropped from the session stream rather than passed to the collector.
        val isNotificationWanted: (NotifyReason?) -> Boolean = IsNotificationWanted
        val generateResultError: (ErrorType) -> Result<IplDeviceSessionData> = GenerateResultError
        val mode = IplDeviceMode.VICTORIA
        return try {
            // The mode is switched eagerly, before the flow exists, so only a mode-switch failure
            // takes the catch branch below.
            applyIplMode(victoriaDevice, mode)
            val victoria = victoriaDevice.toVictoria()
            flow {
                emitAll(
                    startTreatmentSessionFlow(
                        victoria, victoriaDevice,
                        isNotificationWanted,
                        generateResultError
                    )
                )
            }
        } catch (e: Throwable) {
            handleError(e)
            flowOf(e.toErrorResult())
        }
    }

    private suspend fun BluetoothInteractorFacade.getIplMode(
        victoriaConnection: Victoria,
    ): IplDeviceMode {
        // The mode is derived from the protocol name on every call, so each applyIplMode costs at
        // least one read.
        val protocolName = readProtocolName(victoriaConnection)
        // Only a device running a treatment session reports this value; anything else is provisioning.
        val mode = when (protocolName) {
            "Victoria3Session" -> IplDeviceMode.VICTORIA
            else -> IplDeviceMode.PROVISIONING
        }
        return mode
    }

    override suspend fun readLastConnectedWifiSsid(victoriaDevice: VictoriaDevice): Result<String> {
        val mode = IplDeviceMode.PROVISIONING
        return try {
            coroutineScope {
                // The device is put into provisioning mode before the SSID is read. An exception
                // from either step is caught below and mapped by toErrorResult.
                applyIplMode(victoriaDevice, mode)
                Result.Success(victoriaClient.readLastConnectedWifiSsid(victoriaDevice.toVictoria()))
            }
        } catch (e: Throwable) {
            handleError(e)
            e.toErrorResult()
        }
    }

    suspend fun getSessionData(victoriaDevice: VictoriaDevice): Result<IplDeviceSessionData> {
        return try {
            // The ten-second budget covers the whole session-data read. A timeout is mapped to
            // Bluetooth.Timeout.General, and isOtaUpdateInProgress reads any error result as not
            // in progress.
            return withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                // read the session data from the device
                return@withTimeout SessionDataCall(this@BluetoothControllerImpl, victoriaDevice).execute()
            }
        } catch (e: Throwable) {
            handleError(e)
            return e.toErrorResult()
        }
    }

    override suspend fun startBonding(macAddress: String): Boolean {
        // CHECK PERMISSIONS
        val permissionsAreGranted = BluetoothPermissions.getBluetoothPermissions().map {
            ContextCompat.checkSelfPermission(
                appContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
        // Bonding is attempted only if every permission in the list is granted. One missing
        // permission returns false without touching the adapter.
        if (permissionsAreGranted.any { !it }) {
            // without the permissions bonding cannot be started
            return false
        }

        // Android accepts only upper-case colon-separated addresses here. For example,
        // "00:11:22:AA:BB:CC" passes, while the same address in lower case returns false.
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return false
        }

        val bluetoothManager =
            appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
        val bluetoothDevice: BluetoothDevice =
            bluetoothAdapter.getRemoteDevice(macAddress)

        // createBond returns whether bonding could be started, not whether it succeeded. The
        // outcome arrives later as a bonding broadcast on observeBondingState.
        return bluetoothDevice.createBond()
    }

    suspend fun isOtaUpdateReady(victoriaDevice: VictoriaDevice): Boolean {
        val iplDeviceData = victoriaClient.readDeviceData(victoriaDevice.toVictoria())
        val iplDeviceInfo = IplDeviceData(iplDeviceData)
        // Only the cloud-ready state counts. Every other device state gives false, and a failed
        // read throws to the caller.
        return iplDeviceInfo.iplDeviceState == IplDeviceData.IplDeviceState.OTA_UPDATE_FROM_CLOUD_READY
    }

    override suspend fun startOtaUpdate(victoriaDevice: VictoriaDevice): Result<Unit> {
        val desiredModeFromBluetoothVictoria = IplDeviceMode.VICTORIA;

        return try {
            // The ten-second budget covers the mode switch and the OTA start together, and any
            // failure becomes an error result.
            return withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                // the device has to be in victoria mode before the update is started
                return@withTimeout StartOtaUpdateBlock(
                    this@BluetoothControllerImpl, victoriaDevice, desiredModeFromBluetoothVictoria,
                    this@BluetoothControllerImpl, victoriaDevice
                )()
            }
        } catch (e: Throwable) {
            handleError(e)
            return e.toErrorResult()
        }
    }

    suspend fun emitError(throwable: Throwable) {
        val message: String
        // A throwable without a message is reported through toString, which gives at least its
        // class name. A throwable with a message is reported as the prefixed message only.
        if (throwable.message != null) {
            message = "Bluetooth Call Error: ${throwable.message}"
        } else {
            message = throwable.toString()
        }
        // emit on a shared flow suspends when a subscriber's buffer is full, so reporting an error
        // can delay the failing call's return.
        errorFlow.emit(message)
    }

    override suspend fun provisionIotCredentials(victoriaDevice: VictoriaDevice, consumerId: String, privateKey: String, certificate: String, rootCA: String, mqttUrl: String, mqttPort: String): Result<Unit> {
        // the device has to be set to provisioning mode for this call
        val desiredModeOfProvisioning = IplDeviceMode.PROVISIONING;

        return try {
            // The thirty-second budget covers both the mode switch and credential provisioning. A
            // timeout in either step fails the whole call with Bluetooth.Timeout.General.
            return withTimeout(TimeDuration.TimeoutDuration.ThirtySecondTimeout.durationMillis) {
                applyIplMode(victoriaDevice, desiredModeOfProvisioning)
                provisionDeviceWithRequestedIplMode(
                    victoriaDevice,
                    desiredModeOfProvisioning,
                    consumerId,
                    rootCA,
                    mqttUrl,
                    mqttPort,
                    privateKey,
                    certificate
                )
                return@withTimeout Result.Success(Unit)
            }
        } catch (e: Throwable) {
            handleError(e)
            return e.toErrorResult()
        }
    }

    /**
     * Translates an Android adapter state constant into the app's BluetoothState. Any value other
     * than the four listed constants, including BluetoothAdapter.ERROR, becomes STATE_UNKNOWN.
     */
    fun Int.toBluetoothState(): BluetoothState {
        return when (this) {
            BluetoothAdapter.STATE_OFF -> BluetoothState.STATE_OFF
            BluetoothAdapter.STATE_TURNING_OFF -> BluetoothState.STATE_TURNING_OFF
            BluetoothAdapter.STATE_ON -> BluetoothState.STATE_ON
            BluetoothAdapter.STATE_TURNING_ON -> BluetoothState.STATE_TURNING_ON
            else -> BluetoothState.STATE_UNKNOWN
        }
    }

    override suspend fun collectIplDeviceSessionData(victoriaDevice: VictoriaDevice): Flow<Result<IplDeviceSessionData>> {
        return try {
            // SET DEVICE INTO VICTORIA MODE... WHICH IS REQUIRED TO FOR THIS
            val desiredModeFromBluetoothVictoria = IplDeviceMode.VICTORIA;
            // The mode is switched when this function is called, so collecting the returned flow
            // does not switch it again.
            applyIplMode(victoriaDevice, desiredModeFromBluetoothVictoria)

            // get the ipl session data now and again on every buffer update
            val rawDataFlow = flow<Result<IplDeviceSessionData>> {
                // The initial snapshot is emitted before the buffer-update stream starts, so
                // collectors see the current data first.
                emitSessionData(this@BluetoothControllerImpl, victoriaDevice)
                emitSessionDataOnBufferUpdate(this@BluetoothControllerImpl, victoriaDevice)
            }

            // the data is read already converted
            val dataFlow: Flow<Result<IplDeviceSessionData>> = rawDataFlow

            return dataFlow
        } catch (throwable: Throwable) {
            handleError(throwable)
            return flowOf(throwable.toErrorResult())
        }
    }

    /**
     * Maps a parse result from the Wi-Fi connect status onto the app's Wi-Fi errors, keeping the
     * ssid in each error. Only Partial gives success. An Error result keeps its byte, so an Error
     * with byte 5 gives Unknown(5, ssid). Any other result gives Unknown with -1.
     */
    fun ParseResult.toWifiResult(ssid: String): Result<Unit> = when {
        this == ParseResult.Partial -> Result.Success(Unit)
        this == ParseResult.Valid -> Result.Error(ErrorResult(Bluetooth.WifiConnection.IncorrectSSID(
            ssid)))
        this == ParseResult.Empty -> Result.Error(ErrorResult(Bluetooth.WifiConnection.IncorrectPassword(
            ssid)))
        this == ParseResult.Invalid -> Result.Error(ErrorResult(Bluetooth.WifiConnection.NoIpAddressReceived(
            ssid)))
        this is ParseResult.Error -> Result.Error(ErrorResult(Bluetooth.WifiConnection.Unknown(
            byte,
            ssid)))
        else -> Result.Error(ErrorResult(Bluetooth.WifiConnection.Unknown(
            -1,
            ssid)))
    }

    override fun observeBondingState(): Flow<BondingState> = bondingState

    /**
     * runCatching also catches CancellationException. A timeout or cancellation therefore ends as
     * an error result, mapped by toErrorResult, and is not rethrown.
     */
    suspend fun sessionFinish(victoriaDevice: VictoriaDevice): Result<Unit> =
        kotlin.runCatching {
            withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                // The mode is applied before the command, and both share one ten-second
                // budget.
                sessionFinishWithRequestedIplMode(
                    victoriaDevice = victoriaDevice,
                    requestedIplMode = IplDeviceMode.VICTORIA,
                )
            }
        }.getOrElse { e ->
            handleError(e)
            e.toErrorResult()
        }

    override suspend fun connectToDevice(
        victoriaDevice: VictoriaDevice,
        withTimeout: Boolean
    ): Result<VictoriaDevice> {
        val result: Result<VictoriaDevice> = kotlin.runCatching {
            if (withTimeout) {
                // With the flag set, the attempt is bounded to ten seconds; without it, the
                // attempt has no time limit and ends only on success, failure or cancellation of
                // the caller.
                withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                    connectToDeviceForResultFirst(victoriaDevice)
                }
            } else {
                coroutineScope {
                    connectToDeviceForResultSecond(victoriaDevice)
                }
            }
        }.getOrElse { e ->
            handleError(e)
            e.toErrorResult()
        }

        // A timed-out or cancelled connection attempt is followed by a disconnect
        if (result.errorOrNull()?.throwable is TimeoutCancellationException ||
            result.errorOrNull()?.throwable is CancellationException
        ) {
            victoriaClient.disconnect()
        }

        // Logs either the failure's throwable or the connected device, whichever is present.
        Timber.d("connect to device result - ${result.errorOrNull()?.throwable ?: result.getOrNull()}")
        return result
    }

    suspend fun sessionStart(victoriaDevice: VictoriaDevice): Result<Unit> =
        kotlin.runCatching {
            // Like sessionFinish, the mode switch and the start command share the ten-second
            // budget. A timeout is mapped to Bluetooth.Timeout.General.
            withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                sessionStartWithRequestedIplMode(
                    victoriaDevice = victoriaDevice,
                    requestedIplMode = IplDeviceMode.VICTORIA,
                )
            }
        }.getOrElse { e ->
            handleError(e)
            e.toErrorResult()
        }

    /**
     * runCatching covers only the eager mode switch and the building of the flow. Failures during
     * the test itself happen at collection time and reach the collector.
     */
    override suspend fun startSkinCompatibilityTest(victoriaDevice: VictoriaDevice): Flow<Result<Pair<Int, EnergyLevel>>> = kotlin.runCatching {
        applyIplMode(
            victoriaDevice = victoriaDevice,
            iplDeviceMode = IplDeviceMode.VICTORIA)

        val victoria = victoriaDevice.toVictoria()

        flow {
            // The block receives the flow's own collector, so its emissions go straight to whoever
            // collects this flow.
            SkinCompatibilityTestFlowBlock(this@BluetoothControllerImpl, victoriaDevice, victoria)(this)
        }
    }.getOrElse { e ->
        handleError(e)
        flowOf(e.toErrorResult())
    }

    /**
     * Maps a throwable to a typed error. The when tests in order and the first match wins.
     * TimeoutCancellationException is tested before CancellationException because it is a
     * subclass, so a timeout maps to Timeout.General and not to CoroutineCancellation. Unmatched
     * throwables become Bluetooth.Unknown. T is free because an error carries no value.
     */
    fun <T : Any> Throwable.toErrorResult(): Result.Error<T> {
        return when (this) {
            is NoClassDefFoundError -> Bluetooth.BleSdkInternal
            is TimeoutCancellationException -> Bluetooth.Timeout.General
            is ExecuteCommandException -> Bluetooth.ExecuteCommand
            is BleGattCharacteristicException -> Bluetooth.BleGattReadNotPermit
            is DeviceNotConnectedException -> Bluetooth.DeviceNotConnected
            is CancellationException -> General.CoroutineCancellation
            is BleDisconnectedException -> Bluetooth.DeviceDisconnected
            else -> Bluetooth.Unknown
        }.let { errorType ->
            Logger.logError(errorType, this)
            // The original throwable stays in the error so callers such as
            // connectToDevice can check its type afterwards.
            return Result.Error(ErrorResult(errorType, this))
        }
    }

    override suspend fun enterProvisioningMode(victoriaDevice: VictoriaDevice): Result<Unit> {
        return try {
            // The ten-second budget bounds the whole switch into provisioning mode, and a timeout
            // becomes Bluetooth.Timeout.General.
            withTimeout(TimeDuration.TimeoutDuration.TenSecondTimeout.durationMillis) {
                enterProvisioningModeResult(victoriaDevice)
            }
        } catch (error: Throwable) {
            handleError(error)
            error.toErrorResult()
        }
    }

    /**
     * Maps the SDK's Wi-Fi encryption enum one to one onto the app's. This when is an expression,
     * so a new SDK constant stops compilation until a branch is added.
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

    override suspend fun readDeviceId(victoriaDevice: VictoriaDevice): Result<String> {
        val requesterMode = IplDeviceMode.PROVISIONING
        return try {
            coroutineScope {
                // The device is read in provisioning mode. The device is passed twice because the
                // helper takes it in two separate parameters.
                getDeviceIdWithIplMode(
                    requesterMode,
                    victoriaDevice,
                    victoriaDevice
                )
            }
        } catch (error: Throwable) {
            handleError(error)
            error.toErrorResult()
        }
    }

    override suspend fun readFirmwareVersion(victoriaDevice: VictoriaDevice): Result<String> {
        return try {
            coroutineScope {
                // Firmware is read in VICTORIA mode. startVictoriaMode also calls
                // readFirmwareVersion after completing setup.
                getFwVersionResultWithIplMode(
                    IplDeviceMode.VICTORIA,
                    victoriaDevice,
                    victoriaDevice
                )
            }
        } catch (error: Throwable) {
            handleError(error)
            error.toErrorResult()
        }
    }

    /**
     * Keeps ssid and rssi as they are and translates only the encryption mode.
     */
    fun WifiNetwork2.toWifiNetwork(): WifiNetwork {
        return WifiNetwork(
            ssid = ssid,
            rssi = rssi,
            authMode = authMode.toDomainEncryption()
        )
    }

    /**
     * Suspends until the data store emits its first value. When no device is stored, a default
     * VictoriaDevice is used. Only address, rssi and protocol code are overwritten.
     */
    suspend fun Victoria.toVictoriaDevice(): VictoriaDevice {
        return (dataStoreManager.getVictoriaDevice().first() ?: VictoriaDevice()).copy(
            macAddress = address,
            rssi = rssi,
            bluetoothProtocolVersionCode = bluetoothProtocol.code
        )
    }

    /**
     * Device type is always Victoria3, and a missing rssi becomes -1. The protocol is resolved
     * from the stored code by StatusCode.fromCode.
     */
    fun VictoriaDevice.toVictoria(): Victoria {
        return Victoria(
            macAddress = macAddress.orEmpty(),
            deviceType = Victoria.DeviceType.Victoria3,
            bluetoothProtocol = StatusCode.fromCode(bluetoothProtocolVersionCode),
            rssi = rssi ?: -1,
        )
    }

    override suspend fun mockWifiSsid(victoriaDevice: VictoriaDevice): Result<Unit> {
        val requesterMode = IplDeviceMode.PROVISIONING
        return try {
            coroutineScope {
                // The controller is passed twice and the device is passed twice because the helper
                // takes each in two separate parameters.
                mockWifiSsidWithIplMode(
                    this@BluetoothControllerImpl,
                    victoriaDevice,
                    requesterMode,
                    this@BluetoothControllerImpl,
                    victoriaDevice
                )
            }
        } catch (error: Throwable) {
            handleError(error)
            error.toErrorResult()
        }
    }

    /**
     * Mode switch failures are caught here; energy-level read failures surface during collection.
     */
    override suspend fun observeEnergyLevel(victoriaDevice: VictoriaDevice): Flow<Result<EnergyLevel>> = try {
        applyIplMode(victoriaDevice, IplDeviceMode.VICTORIA)
        flow<Result<EnergyLevel>> {
            EnergyLevelFlow(this@BluetoothControllerImpl, victoriaDevice)(this)
        }.onStart {
            // onStart runs before the body of the flow, so the current energy level reaches the
            // collector before any change notification.
            EnergyLevelSnapshotFlow(this@BluetoothControllerImpl, victoriaDevice)(this)
        }
    } catch (th: Throwable) {
        handleError(th)
        flowOf(th.toErrorResult())
    }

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

    override suspend fun observeSessionId(victoriaDevice: VictoriaDevice): Flow<Result<UUID>> = try {
        applyIplMode(victoriaDevice, IplDeviceMode.VICTORIA)
        flow<Result<UUID>> {
            SessionIdChangesFlow(this@BluetoothControllerImpl, victoriaDevice)(this)
        }.onStart {
            // The current session id is emitted before any id changes, in the same order as
            // observeEnergyLevel.
            SessionIdFlow(this@BluetoothControllerImpl, victoriaDevice)(this)
        }
    } catch (th: Throwable) {
        handleError(th)
        flowOf(th.toErrorResult())
    }

    @Synchronized
    fun updateLocalVictoriaDeviceInfo(victoriaDevice: VictoriaDevice) {
        controllerScope.launch(Dispatchers.IO) {
            // Both reads share one runCatching, so a failed OTA read skips the firmware read.
            // Failures are only logged and never reach the caller or the log flow.
            runCatching {
                val isOtaReady = isOtaUpdateReady(victoriaDevice)
                Timber.d("OTA UPDATE - $isOtaReady")
                userDataStoreManager.setOtaUpdateReady(isOtaReady)
                val fwVersion = getFWVersion(victoriaDevice)
                userDataStoreManager.updateVictoriaDevice(newDeviceVersion = fwVersion).also {
                    Timber.d("Stored device = $it")
                }
            }.fold(
                onSuccess = {
                    Timber.d("Successfully obtained OTA status and FW version -$it")
                },
                onFailure = {
                    Timber.e(it, "Cannot read OTA status and FW version - $victoriaDevice.")
                }
            )
        }
    }

    override suspend fun scanWifiNetworks(victoriaDevice: VictoriaDevice): Result<List<WifiNetwork>> = try {
        // One minute covers the mode switch, the Wi-Fi preparation and the scan itself.
        withTimeout(TimeDuration.OneMinuteDuration.durationMillis) {
            applyIplMode(victoriaDevice, IplDeviceMode.PROVISIONING)
            Timber.d("Wifi scan start....")
            prepareWifiStatus(victoriaDevice)
            Timber.d("Wifi scan waiting for the results...")
            // SSIDs are deduplicated before nulls are dropped, so all null entries collapse into
            // one that is then removed.
            victoriaClient.getWifiNetworks(victoriaDevice.toVictoria())
                .distinctBy { pair -> pair.ssid }
                .filterNotNull().map { pair -> pair.toWifiNetwork() }
                .sortedByDescending { network -> network.rssi }.also {
                    Timber.d("Wifi scan results, list of (${it.size}) unique WIFI:$it")
                }
                .let { Result.Success(it) }
                .also { Timber.d("Wifi scan result $it") }
        }
    } catch (th: Throwable) {
        handleError(th)
        th.toErrorResult()
    }

    /**
     * Any read failure gives null, so the check falls back to false.
     */
    override suspend fun isOtaUpdateInProgress(victoriaDevice: VictoriaDevice): Boolean =
        getSessionData(victoriaDevice).getOrNull()?.iplDeviceOperationState ==
            IplDeviceOperationState.OTA_UPDATE_IN_PROGRESS

    /**
     * Reads the current connection state, which starts as Unknown.
     */
    override suspend fun isBleReady(): Boolean =
        connectionState.value.canConnectToDevice()

    /**
     * runCatching here covers only building the flow. readWifiState catches its own errors, so
     * read failures arrive in the stream as error results.
     */
    override suspend fun observeWifiState(
        victoriaDevice: VictoriaDevice
    ): Flow<Result<IplDeviceData.IplDeviceWifiState>> = runCatching {
        flow<Result<IplDeviceData.IplDeviceWifiState>> {
            // A StateFlow skips values equal to the previous one, so a new read is triggered only
            // by a change to a state that passes canConnectToDevice. If the current state already
            // passes when collection starts, its first value triggers a second read right after
            // the onStart read.
            connectionState
                .filter { it.canConnectToDevice() }
                .collect {
                    emit(readWifiState(victoriaDevice = victoriaDevice))
                }
        }.onStart {
            // Emit the current wifi state before any change arrives
            emit(readWifiState(victoriaDevice = victoriaDevice))
        }
    }.getOrElse {
        emitError(it)
        flowOf(it.toErrorResult())
    }

    override suspend fun connectWifi(
        victoriaDevice: VictoriaDevice,
        ssid: String,
        password: String,
        authMode: DomainWifiEncryption
    ): Result<Unit> = runCatching {
        // The thirty-second budget covers the switch to provisioning mode and the Wi-Fi connect
        // together. Failures are reported on the log flow and returned as typed errors.
        withTimeout(TimeDuration.ThirtySecondDuration.durationMillis) {
            connectToWifi(victoriaDevice, IplDeviceMode.PROVISIONING, victoriaDevice, ssid, password, authMode)
        }
    }.getOrElse {
        emitError(it)
        it.toErrorResult()
    }

    override suspend fun measureSkinTone(victoriaDevice: VictoriaDevice): Flow<Result<Int>> = runCatching {
        // Only applyIplMode and toVictoria run inside runCatching; the flow body runs when
        // collected, so exceptions from the measurement reach the collector instead of getOrElse.
        with(victoriaDevice) {
            // Inside with, this is the device, so the mode switch and toVictoria both use the
            // caller's device.
            applyIplMode(this, IplDeviceMode.VICTORIA)
            val victoria = toVictoria()
            flow {
                // Here this is the FlowCollector, so skin-tone values go directly to the collector
                // of the returned flow.
                collectSkinTone(victoriaDevice, victoria, this)
            }
        }
    }.getOrElse {
        emitError(it)
        flowOf(it.toErrorResult())
    }

    // Every call failure is reported on the log flow before it becomes an error result.
    private suspend fun handleError(cause: Throwable) = emitError(cause)

    // The device reaches a command through its address alone, so the connection is its Victoria.
    fun getVictoriaDeviceConnection(victoriaDevice: VictoriaDevice): Victoria = victoriaDevice.toVictoria()

    // Puts the device into the requested mode, then runs the Bluetooth calls.
    private suspend fun <T> bluetoothCallsWrapperWithRequestedIPLMode(
        victoriaDevice: VictoriaDevice,
        requestIplDeviceMode: IplDeviceMode,
        calls: suspend () -> T
    ): T {
        // The mode switch runs first. If it throws, the calls never run and the exception reaches
        // the caller.
        applyIplMode(victoriaDevice, requestIplDeviceMode)
        return calls()
    }

    // The current head pair first, then a fresh one on every buffer update.
    private fun headAndMountedHeadFlow(victoriaDevice: VictoriaDevice): Flow<Result<Pair<HeadType, MountedHead>>> = flow {
        // HeadPairFlow emits to the same collector and must finish before HeadChangesFlow starts,
        // because the two calls run one after the other in this flow.
        HeadPairFlow(this@BluetoothControllerImpl, victoriaDevice)(this)
        HeadChangesFlow(this@BluetoothControllerImpl, victoriaDevice)(this)
    }

    /**
     * Writes each head result, success or error, to the log flow along with the device address.
     */
    private suspend fun headAndMountedHeadChanged(
        victoriaDevice: VictoriaDevice,
        result: Result<Pair<HeadType, MountedHead>>
    ) = logSharedFlow.emit("Head of ${victoriaDevice.macAddress}: $result")

    private fun startTreatmentSessionFlow(
        victoria: Victoria,
        victoriaDevice: VictoriaDevice,
        isNotificationWanted: (NotifyReason?) -> Boolean,
        generateResultError: (ErrorType) -> Result<IplDeviceSessionData>
    ): Flow<Result<IplDeviceSessionData>> = flow {
        // The collector runs inside this flow's body, so the session stream ends when
        // collectSession returns or throws.
        TreatmentSessionCollector(
            this@BluetoothControllerImpl, victoria, victoriaDevice, isNotificationWanted, generateResultError
        ).collectSession(this)
    }

    // Asks the device to prepare its Wi-Fi list and waits for its final status.
    suspend fun prepareWifiStatus(iplDevice: VictoriaDevice): BleCommandStatus = coroutineScope {
        // Delegates to the prepareWifiStatus helper that takes the controller. coroutineScope
        // makes child failures rethrow to the caller.
        prepareWifiStatus(this@BluetoothControllerImpl, iplDevice)
    }
}
