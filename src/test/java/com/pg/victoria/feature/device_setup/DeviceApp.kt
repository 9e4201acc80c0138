package com.pg.victoria.feature.device_setup

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.data.feature.bluetooth.controller.BluetoothControllerImpl
import com.pg.victoria.data.feature.bluetooth.repository.BluetoothRepositoryImpl
import com.pg.victoria.data.feature.device_setup.repository.DeviceSetupRepositoryImpl
import com.pg.victoria.data.feature.treatment.repository.TreatmentRepositoryImpl
import com.pg.victoria.domain.common.app_config.usecase.GetCountrySpecificValueUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetDiscoveryDataUseCase
import com.pg.victoria.domain.feature.authentication.usecase.GetRootCaUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CompleteProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.DisconnectDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.EnterProvisioningModeUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetConnectedIplDeviceIdUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetLastConnectedWifiSsidUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetWifiListUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsDeviceBondedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisionDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ProvisioningUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.SetupWifiUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartDeviceBondingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StartDevicePairingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.device_setup.usecase.GetDeviceProvisionUseCase
import com.pg.victoria.domain.feature.network.usecase.IsInternetAvailableAsFlowUseCase
import com.pg.victoria.feature.common.delegation.BluetoothAndLocationAvailabilityDelegateImpl
import com.pg.victoria.feature.device_setup.device_pairing.DevicePairingViewModel
import com.pg.victoria.feature.device_setup.provisioning.ProvisioningViewModel
import com.pg.victoria.feature.device_setup.wifi_connection.ConnectToWifiViewModel
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData
import com.pg.victoria.model.bluetooth.IplDeviceMode
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * The device screens' classes wired as di/ wires them: a signed-in user over the cloud stand-ins
 * (OnboardingApp) and the app's BLE stack talking to the stand-in IPL device. [close] ends both.
 */
internal class DeviceApp {
    val app = OnboardingApp().also { it.signIn(it.account("secret-pw1"), "secret-pw1") }
    val context: Context = app.context
    val ipl = StandInIplDevice()
    /**
     * SupervisorJob keeps one failed child from cancelling the rest. IotInteractor and the
     * controller both receive this scope, and close cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val adapter: BluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    val iot = IotInteractor(context, scope)
    /**
     * Assigned in init, after the shadow adapter is enabled.
     */
    val controller: BluetoothControllerImpl
    val stored = BluetoothRepositoryImpl(app.userStore)

    init {
        // Registers FirebaseCrashlytics as a Koin single, on top of the modules already loaded.
        loadKoinModules(module { single { FirebaseCrashlytics.getInstance() } })
        shadowOf(adapter).setEnabled(true)
        // Replays the last 100 log lines to late collectors, and DROP_OLDEST means an emit never
        // suspends once the buffer is full.
        val log = MutableSharedFlow<String>(replay = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        controller = BluetoothControllerImpl(log, context, scope, app.userStore, StandInRxBleClient(context, ipl))
        Thread.sleep(300)
        // Tells receivers registered on the context that Bluetooth is on, matching the shadow
        // adapter's enabled flag.
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these must stay
     * below init: controller is only assigned there, and bleState and the others read it.
     */
    val getStored = GetStoredVictoriaDeviceUseCase(stored)
    val storeDevice = StoreVictoriaDeviceUseCase(stored)
    /**
     * The one connection-state source for sensors and for every view model built below.
     */
    val bleState = ObserveBleConnectionStateUseCase(controller)
    val sensors = BluetoothAndLocationAvailabilityDelegateImpl(bleState)
    val connectToStored = ConnectToStoredDeviceUseCase(controller, getStored)
    val completeProvisioning = CompleteProvisioningModeUseCase(controller, getStored)
    val wifiState = GetIplDeviceWifiStateUseCase(controller, getStored)
    private val lastSsid = GetLastConnectedWifiSsidUseCase(controller, getStored)
    private val wifiList = GetWifiListUseCase(controller, getStored)
    val treatments = TreatmentRepositoryImpl(context, app.network, app.db, iot)
    val deviceSetup = DeviceSetupRepositoryImpl(app.network, iot)

    /**
     * Each call builds a new view model. The pairing use case combines bleState, a bonding step
     * that takes IsDeviceBondedUseCase, and the connect use case.
     */
    fun pairing() = DevicePairingViewModel(
        ObserveVictoriaDeviceUseCase(controller), storeDevice, DisconnectDeviceUseCase(controller),
        StartDevicePairingUseCase(bleState, StartDeviceBondingUseCase(IsDeviceBondedUseCase(controller, getStored), controller), ConnectToDeviceUseCase(controller)),
        sensors,
    )

    fun provisioning() = ProvisioningViewModel(
        ProvisioningUseCase(
            EnterProvisioningModeUseCase(controller, getStored), GetConnectedIplDeviceIdUseCase(controller, getStored), app.fetchUserSettings,
            GetDeviceProvisionUseCase(deviceSetup), GetDiscoveryDataUseCase(app.auth), GetRootCaUseCase(app.auth),
            ProvisionDeviceUseCase(controller, getStored), getStored, storeDevice,
        ),
        completeProvisioning, getStored, storeDevice, false, bleState, IsInternetAvailableAsFlowUseCase(app.network),
    )

    /**
     * mode and state default to null. lastSsid and wifiList are the same instances handed to
     * SetupWifiUseCase, and the country-specific value comes from an AppConfigRepositoryImpl over
     * Firebase and the user store.
     */
    fun wifi(mode: IplDeviceMode? = null, state: IplDeviceData.IplDeviceWifiState? = null) = ConnectToWifiViewModel(
        mode, state, lastSsid, connectToStored, wifiList,
        SetupWifiUseCase(controller, getStored, app.fetchUserSettings, app.updateUserSettings, wifiList, lastSsid),
        completeProvisioning, getStored, storeDevice, bleState, GetCountrySpecificValueUseCase(AppConfigRepositoryImpl(Firebase, app.userStore)),
    )

    /** The phone is already bonded with the device, as after the system's pairing prompt. */
    fun bonded() {
        val remote = adapter.getRemoteDevice(ipl.macAddress)
        // Both the device's own bond state and the adapter's bonded set are set, so a lookup by
        // either route sees the bond.
        shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(remote))
    }

    /** Found, connected and stored, as the pairing screen leaves it; [provisioning] also enters the device's provisioning mode. */
    fun paired(provisioning: Boolean = false): VictoriaDevice = runBlocking {
        val device = controller.observeScannedDevices().first()
        controller.connectToDevice(device, true)
        // Storing waits for Connected, and awaitState fails after 5 s if that state never comes.
        awaitState(BleConnectionState.Ready.Connected)
        // Stored so that every use case built on getStored can find it.
        storeDevice.execute(StoreVictoriaDeviceUseCase.Params(device))
        // Provisioning mode is entered only on request, after the device is stored.
        if (provisioning) controller.enterProvisioningMode(device)
        device
    }

    /**
     * first suspends until a matching state is emitted, and withTimeout throws
     * TimeoutCancellationException if none arrives within 5000 ms.
     */
    suspend fun awaitState(state: BleConnectionState) = withTimeout(5000) { controller.observeConnectionState().first { it == state } }

    fun storedDevice() = runBlocking { getStored.executeNoParams().getOrNull() }

    /**
     * A null active network makes the shadow ConnectivityManager report no network, and the !!
     * throws if the service is missing.
     */
    fun offline() = shadowOf(context.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)

    /**
     * The scope is cancelled first, stopping coroutines launched in it before the device powers
     * off and the app closes.
     */
    fun close() {
        scope.cancel()
        ipl.powerOff()
        app.close()
    }
}
