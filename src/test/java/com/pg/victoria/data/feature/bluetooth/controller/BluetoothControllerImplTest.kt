/*
 * Exercises BluetoothControllerImpl against StandInIplDevice through StandInRxBleClient, while
 * Robolectric shadows supply the adapter, the bonding and the permissions. setUp starts Firebase
 * and a Koin module holding Crashlytics, enables the adapter, grants the permissions, builds the
 * controller and broadcasts STATE_ON. tearDown cancels the shared scope, powers the device off and
 * stops Koin. Tests act on the device directly (flashes, head, energy level, power) and watch the
 * controller's flows. They use scope.async to subscribe before an event happens, and awaitState or
 * awaitOperation to wait for a given state within a timeout. connected() scans, connects and waits
 * for Connected, and most tests start from it.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.data.common.utils.BluetoothPermissions
import com.pg.victoria.data.data_source.local.data_store.UserDataStoreManager
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.BluetoothState
import com.pg.victoria.model.bluetooth.BondingState
import com.pg.victoria.model.bluetooth.IplDeviceData.IplDeviceWifiState
import com.pg.victoria.model.error.Bluetooth
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.feature.device_setup.WifiEncryption
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.HeadType
import com.pg.victoria.model.feature.user_settings.MountedHead
import com.pg.victoria.model.ota.OtaUpdateStatus
import com.pg.victoria.model.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The BLE jobs through BluetoothControllerImpl as DI builds it, with the app's own ble/ stack
 * talking to the stand-in device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BluetoothControllerImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val adapter: BluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val ipl = StandInIplDevice()
    /**
     * SupervisorJob keeps one failed child from cancelling the other collectors in this scope;
     * tearDown cancels them all.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Keeps the controller's log lines, replaying up to 100 and dropping the oldest once full, so
     * emitting never suspends.
     */
    private val log = MutableSharedFlow<String>(replay = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private lateinit var controller: BluetoothControllerImpl

    @Before
    fun setUp() {
        // Initialised only when no app exists yet, because a second initializeApp under the
        // default name throws.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build())
        // Crashlytics is resolved from Koin, and stopKoin in tearDown lets the next test start
        // Koin again.
        startKoin { modules(module { single { FirebaseCrashlytics.getInstance() } }) }
        shadowOf(adapter).setEnabled(true)
        shadowOf(context as Application).grantPermissions(*BluetoothPermissions.getBluetoothPermissions().toTypedArray())
        controller = BluetoothControllerImpl(log, context, scope, UserDataStoreManager(context), StandInRxBleClient(context, ipl))
        // Pauses 300 ms so the STATE_ON broadcast is sent after the new controller has had time to
        // start listening.
        Thread.sleep(300)
        adapterState(BluetoothAdapter.STATE_ON)
    }

    @After
    fun tearDown() {
        scope.cancel()
        ipl.powerOff()
        stopKoin()
    }

    @Test
    fun pairingAndProvisioningSetTheDeviceUp() = runBlocking {
        // The first scan result must match the device's address and signal strength exactly.
        val found = controller.observeScannedDevices().first()
        assertEquals(VictoriaDevice(macAddress = ipl.macAddress, rssi = ipl.rssi, bluetoothProtocolVersionCode = 101), found)

        // The phone bonds: the bond request starts, the bond-state broadcast reports it done.
        val remote = adapter.getRemoteDevice(ipl.macAddress)
        // Makes the shadow's bond request succeed, so startBonding returns true.
        shadowOf(remote).setCreatedBond(true)
        // Subscribed before bonding starts, so the bonded state that follows the broadcast is not
        // missed.
        val bondStates = scope.async { controller.observeBondingState().first() }
        assertTrue(controller.startBonding(ipl.macAddress))
        delay(200)
        // The broadcast, not startBonding, moves the state to bonded; the 200 ms delay first lets
        // the subscription above take effect.
        bond(remote)
        assertEquals(BondingState.BOND_BONDED, bondStates.await())
        assertTrue(controller.isDeviceBonded(ipl.macAddress))

        // deviceVersion is cleared before comparing, because connecting fills it in from the
        // device.
        assertEquals(found, controller.connectToDevice(found, true).getOrNull()?.copy(deviceVersion = null))
        awaitState(BleConnectionState.Ready.Connected)

        assertTrue(controller.enterProvisioningMode(found).isSuccess())
        assertTrue(ipl.provisioning)
        assertEquals(ipl.deviceUuid.toString(), controller.readDeviceId(found).getOrNull())
        assertTrue(controller.provisionIotCredentials(found, "consumer-1", "KEY", "CERT", "ROOT", "mqtt.host", "8883").isSuccess())
        // Each provisioned value lands in the device config under its own key, and the endpoint is
        // stored as host and port joined by a colon.
        assertEquals("consumer-1", String(ipl.config.getValue(0x0C)))
        assertEquals("mqtt.host:8883", String(ipl.config.getValue(0x05)))
        // Certificate, key and root are each checked under their own key, in that order.
        assertEquals(listOf("CERT", "KEY", "ROOT"), listOf(0x07, 0x06, 0x08).map { String(ipl.config.getValue(it)) })

        val networks = controller.scanWifiNetworks(found).getOrNull()!!
        assertEquals(listOf("HomeNet", "Neighbour"), networks.map { it.ssid })
        assertEquals(WifiEncryption.WPA2_PSK, networks.first().authMode)

        // A wrong password is refused, the right one joins the access point.
        val refused = controller.connectWifi(found, "HomeNet", "wrong", WifiEncryption.WPA2_PSK)
        // A refused join comes back as a Result.Error of type IncorrectPassword, not as an
        // exception.
        assertTrue((refused as Result.Error).error.errorType is Bluetooth.WifiConnection.IncorrectPassword)
        assertTrue(controller.connectWifi(found, "HomeNet", "secret-pass", WifiEncryption.WPA2_PSK).isSuccess())
        assertEquals("HomeNet", controller.readLastConnectedWifiSsid(found).getOrNull())

        assertTrue(controller.completeProvisioning(found).isSuccess())
        // Completing provisioning takes the device out of provisioning mode, and its Wi-Fi state
        // then reads CONNECTED.
        assertFalse(ipl.provisioning)
        assertEquals(IplDeviceWifiState.CONNECTED, controller.observeWifiState(found).first().getOrNull())
    }

    @Test
    fun treatmentSessionReportsFlashesUntilTheDeviceEndsIt() = runBlocking {
        val device = connected()
        // Energy level 1 on the device reads back as EnergyLevel.SENSITIVE.
        ipl.energyLevel = 1
        assertEquals(HeadType.NORMAL to MountedHead.STANDARD_HEAD, controller.observeHeadAndMountedHead(device).first().getOrNull())
        assertEquals(EnergyLevel.SENSITIVE, controller.observeEnergyLevel(device).first().getOrNull())

        // Collects three results: two flashes and then the session end.
        val session = scope.async { controller.observeSessionData(device).take(3).toList() }
        // Flashes only once the device reports a running session and a further 300 ms have passed.
        awaitOperation(StandInIplDevice.SESSION_RUNNING)
        delay(300)
        ipl.flash()
        delay(200)
        ipl.flash()
        delay(200)
        ipl.endSessionOnDevice()
        val results = session.await()
        // The flash count rises with each flash, 1 then 2, and each result carries the device's
        // session id.
        assertEquals(listOf(1, 2), results.take(2).map { it.getOrNull()!!.sessionNoFlashes })
        assertEquals(ipl.sessionId, results.first().getOrNull()!!.sessionId)
        // The device ending the session arrives as an error result, which is the third item that
        // closes take(3).
        assertTrue(results.last().errorOrNull()!!.errorType is Bluetooth.Treatment.SessionEndedByDevice)
    }

    @Test
    fun endRunningSessionFinishesItAndFailsOnceTheDeviceIsGone() = runBlocking {
        val device = connected()
        // Without a head the device refuses to start: its error status fails the command.
        ipl.mountedHead = 0
        assertEquals(Bluetooth.ExecuteCommand, controller.sessionStart(device).errorOrNull()!!.errorType)
        ipl.mountedHead = 1
        assertTrue(controller.sessionStart(device).isSuccess())
        assertEquals(StandInIplDevice.SESSION_RUNNING, ipl.operation)
        assertTrue(controller.endRunningSession(device).isSuccess())
        assertEquals(StandInIplDevice.IDLE, ipl.operation)

        // The device drops the link mid-session: the state follows and commands are refused.
        controller.sessionStart(device)
        // Powering off during the running session drops the link.
        ipl.powerOff()
        awaitState(BleConnectionState.Ready.Disconnected)
        assertEquals(Bluetooth.DeviceNotConnected, controller.endRunningSession(device).errorOrNull()!!.errorType)
        // isBleReady stays true because the adapter is still on; only the link to the device is
        // gone.
        assertTrue(controller.isBleReady())
    }

    @Test
    fun skinToneScanAndPatchTestReadTheirResults() = runBlocking {
        val device = connected()
        // With skin under the sensor the scan reads 3; clearing skinUnderSensor makes the scan
        // time out.
        assertEquals(3, controller.measureSkinTone(device).first().getOrNull())
        ipl.skinUnderSensor = null
        assertEquals(Bluetooth.SkinScan.Timeout, controller.measureSkinTone(device).first().errorOrNull()!!.errorType)

        // Takes two results: one flash, then the failure caused by failCommand.
        val test = scope.async { controller.startSkinCompatibilityTest(device).take(2).toList() }
        awaitOperation(StandInIplDevice.PATCH_TEST)
        delay(300)
        ipl.flash()
        delay(200)
        ipl.failCommand()
        val results = test.await()
        // The flash gives a count of 1 at EnergyLevel.NORMAL, and the failed command shows up as
        // SkinTest.Timeout.
        assertEquals(1 to EnergyLevel.NORMAL, results.first().getOrNull())
        assertEquals(Bluetooth.SkinTest.Timeout, results.last().errorOrNull()!!.errorType)
    }

    @Test
    fun otaUpdateRunsOnlyWhenTheDeviceHasOneAndBringsTheNewFirmware() = runBlocking {
        val device = connected()
        // The device is not in OTA_READY yet, so the update is refused with NotReady.
        assertEquals(Bluetooth.OTA.NotReady, controller.startOtaUpdate(device).errorOrNull()!!.errorType)

        ipl.deviceState = StandInIplDevice.OTA_READY
        // Subscribed 200 ms before starting, so all four statuses are caught, from Ready through
        // the two progress steps to Reboot.
        val statuses = scope.async { controller.observeOtaUpdateStatus().take(4).toList() }
        delay(200)
        assertTrue(controller.startOtaUpdate(device).isSuccess())
        assertEquals(
            listOf(OtaUpdateStatus.Ready, OtaUpdateStatus.InProgress(0.5f), OtaUpdateStatus.InProgress(1f), OtaUpdateStatus.Reboot),
            statuses.await()
        )
        // After the update the device drops the link; reconnecting then reads the new firmware
        // version.
        awaitState(BleConnectionState.Ready.Disconnected)
        assertTrue(controller.connectToDevice(device, true).isSuccess())
        assertEquals("2.1.0", controller.readFirmwareVersion(device).getOrNull())
    }

    @Test
    fun adapterAndWifiStatesFollowThePhoneAndTheDevice() = runBlocking {
        val device = connected()
        // The channel is unlimited, so the collector never suspends on send while the test waits
        // between receives.
        val wifi = Channel<Result<IplDeviceWifiState>>(Channel.UNLIMITED)
        val watching = scope.launch { controller.observeWifiState(device).collect { wifi.send(it) } }
        // The state read while connected; once the device is gone, the next read fails.
        assertEquals(IplDeviceWifiState.DISCONNECTED, withTimeout(10_000) { wifi.receive() }.getOrNull())
        delay(300)
        ipl.powerOff()
        // A longer timeout, because the failure only shows on the first read after the power-off.
        assertEquals(Bluetooth.DeviceNotConnected, withTimeout(15_000) { wifi.receive() }.errorOrNull()!!.errorType)
        watching.cancel()

        // take(2) expects the current STATE_ON first, then STATE_OFF from the broadcast below.
        val adapterStates = scope.async { controller.observeBluetoothState().take(2).toList() }
        delay(200)
        shadowOf(adapter).setEnabled(false)
        // The shadow adapter is disabled before the broadcast, so reads of the adapter agree with
        // the intent.
        adapterState(BluetoothAdapter.STATE_OFF)
        assertEquals(listOf(BluetoothState.STATE_ON, BluetoothState.STATE_OFF), withTimeout(10_000) { adapterStates.await() })
        awaitState(BleConnectionState.BluetoothNotEnabled)
        // With the adapter off, the connection state becomes BluetoothNotEnabled and isBleReady
        // turns false.
        assertFalse(controller.isBleReady())
    }

    @Test
    fun connectingToADeviceOutOfReachTimesOut() = runTest {
        ipl.powerOff()
        // The device is already powered off, so the connect attempt ends with Timeout.General.
        val result = controller.connectToDevice(VictoriaDevice(macAddress = ipl.macAddress), true)
        assertEquals(Bluetooth.Timeout.General, result.errorOrNull()!!.errorType)
    }

    private suspend fun connected(): VictoriaDevice {
        val device = controller.observeScannedDevices().first()
        assertTrue(controller.connectToDevice(device, true).isSuccess())
        awaitState(BleConnectionState.Ready.Connected)
        return device
    }

    /**
     * Returns the first matching emission within 5 seconds, or else withTimeout throws
     * TimeoutCancellationException.
     */
    private suspend fun awaitState(state: BleConnectionState) =
        withTimeout(5000) { controller.observeConnectionState().first { it == state } }

    /**
     * Polls the device's operation every 20 ms and fails after 5 seconds.
     */
    private suspend fun awaitOperation(operation: Int) = withTimeout(5000) {
        while (ipl.operation != operation) delay(20)
    }

    /**
     * Sends the adapter state-change broadcast by hand, with the given state as its extra.
     */
    private fun adapterState(state: Int) =
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))

    private fun bond(remote: BluetoothDevice) {
        // The shadows are set to bonded before broadcasting, so code that reacts to the broadcast
        // already reads the device as bonded.
        shadowOf(remote).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(remote))
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, remote))
    }
}
