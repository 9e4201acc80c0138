package com.pg.victoria.data.feature.bluetooth.controller

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.pg.victoria.ble.victoria.bluetooth.BluetoothInteractorFacade
import com.pg.victoria.ble.victoria.bluetooth.BluetoothInteractorFactory
import com.pg.victoria.ble.victoria.bluetooth.BlePushNotification
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.data.feature.bluetooth.receiver.BondingReceiver
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.bluetooth.isIPLConnected
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.ErrorResult
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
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
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * Lint's ServiceCast check is suppressed for the whole class, which includes the getSystemService
 * cast to BluetoothManager.
 */
@SuppressLint("ServiceCast")
class BluetoothControllerImpl(
    logSharedFlow: MutableSharedFlow<String>,
    context: Context,
    externalScope: CoroutineScope,
    userDataStoreManager: UserDataStoreManager,
) : BluetoothController {

    private val errorFlow: MutableSharedFlow<String> = logSharedFlow
    private val appContext = context
    private val controllerScope = externalScope
    private val dataStoreManager = userDataStoreManager

    /**
     * Although lazy, this is resolved during construction, because connectionStates below reads it
     * directly when the instance is built.
     */
    private val bluetoothManager: BluetoothInteractorFacade by lazy {
        BluetoothInteractorFactory().createInteractor(appContext, controllerScope)
    }

    @Volatile
    private var state: Int = 0

    /**
     * The bonding receiver stays registered only while someone collects, plus 5 seconds after the
     * last one leaves. With replay 0, late subscribers miss earlier bonding events.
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
     * The initial value is the adapter state read on first access of this property. After that,
     * only broadcasts update it.
     */
    private val bluetoothStates: StateFlow<BluetoothState> by lazy {
        val manager = appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        // Emits the adapter state whenever it changes
        callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A null intent is ignored. A missing extra maps to BluetoothAdapter.ERROR.
                    val adapterState = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                        ?: return
                    // onReceive cannot suspend, so the non-suspending trySend is used here.
                    trySend(toBluetoothState(adapterState))
                }
            }
            appContext.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            // The flow stays open until its collector is cancelled, and only then is the receiver
            // unregistered.
            awaitClose { appContext.unregisterReceiver(receiver) }
        }
            .stateIn(
                scope = controllerScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = toBluetoothState(manager.adapter.state)
            )
    }

    /**
     * This stays Unknown until both source flows have emitted at least once, because combine waits
     * for one value from each. After an error is caught, collection stops and the last value is
     * kept.
     */
    private val connectionStateFlow = MutableStateFlow<BleConnectionState>(BleConnectionState.Unknown)
        .also { stateFlow ->
            // Observe connection notifications
            externalScope.launch(Dispatchers.IO) {
                combine(
                    bluetoothManager.observeConnectionState(),
                    bluetoothManager.observeIplState()
                        .onEach { iplState -> Timber.d("IPL state: $iplState") }
                ) { connectionState, iplState ->
                    connectionState.toBleConnectionState(iplState)
                }
                    .catch { cause -> handleError(cause) }
                    .collect { stateFlow.value = it }
            }
        }
        .asStateFlow()

    /**
     * Push notifications are shared with replay 0, so collectors see only notifications sent after
     * they subscribe.
     */
    private val connectionStates: SharedFlow<BlePushNotification> = bluetoothManager
        .observePushNotifications()
        .shareIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(5000),
            replay = 0
        )

    private val mutex = Mutex()

    override suspend fun startCollectingIplDeviceHeadChanges(
        victoriaDevice: VictoriaDevice
    ): Flow<Result<Pair<HeadType, MountedHead>>> {
        // Only failures from applying the mode are turned into a one-item error flow here.
        // Failures during collection reach the collector.
        return try {
            applyRequestedIplMode(
                victoriaDevice = victoriaDevice,
                requestedIplMode = IplDeviceMode.VICTORIA
            )
            // headAndMountedHeadFlow is not called until the returned flow is collected.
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

    override suspend fun startCollectingOTAUpdateState(): Flow<OtaUpdateStatus> {
        val flow = connectionStates
            .onEach { notification ->
                Timber.d("Push notification: $notification")
            }
        // Notifications that have no OTA status are dropped.
        return flow.mapNotNull { notification -> notification.toOtaUpdateStatus() }
    }

    override suspend fun endRunningSession(victoriaDevice: VictoriaDevice): Result<Unit> {
        // The cached connection state is checked first, so no Bluetooth call is made when the IPL
        // device is not connected.
        if (connectionStateFlow.value.isIPLConnected.not()) {
            return Result.Error(ErrorResult(Bluetooth.DeviceNotConnected))
        }

        return try {
            bluetoothCallsWrapperWithRequestedIPLMode(
                victoriaDevice = victoriaDevice,
                requestIplDeviceMode = IplDeviceMode.VICTORIA
            ) {
                bluetoothManager.endRunningSession()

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

    private suspend fun applyRequestedIplMode(
        victoriaDevice: VictoriaDevice,
        requestedIplMode: IplDeviceMode
    ) {
        // Modes other than VICTORIA and PROVISIONING leave the device untouched.
        when (requestedIplMode) {
            IplDeviceMode.VICTORIA -> {
                startVictoriaMode(victoriaDevice)
            }

            IplDeviceMode.PROVISIONING -> {
                startProvisioningMode(victoriaDevice)
            }

            else -> Unit
        }
    }

}
