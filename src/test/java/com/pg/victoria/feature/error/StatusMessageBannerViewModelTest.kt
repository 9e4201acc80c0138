/*
 * Builds StatusMessageBannerViewModel from its three use cases over reflection proxies of the two
 * controllers, and drives the BLE state through a MutableStateFlow that the test writes to. Events
 * go in through sendEvent; the tests then poll currentState, a connect counter or a command
 * collector while running the main looper. A proxy throws on any method it does not handle, so a
 * use case that calls anything else fails the test. The view model is cleared through a
 * ViewModelStore after each test.
 */
package com.pg.victoria.feature.error

import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.domain.feature.bluetooth.controller.BluetoothController
import com.pg.victoria.domain.feature.bluetooth.controller.StoredDeviceController
import com.pg.victoria.domain.feature.bluetooth.usecase.ConnectToStoredDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetIplDeviceWifiStateUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.ObserveBleConnectionStateUseCase
import com.pg.victoria.feature.error.status_bars.StatusMessageEvent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData.IplDeviceWifiState
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import com.pg.victoria.model.result.Result
import android.app.Application
import androidx.lifecycle.ViewModelStore
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The status banner view model (J05) over a device controller that answers only what the banner
 * use cases ask: the BLE state flow, readiness, connect and the Wi-Fi state of the stored device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusMessageBannerViewModelTest {

    /**
     * The one device that both stubs return, as the stored device and as the result of a connect.
     */
    private val device = VictoriaDevice(macAddress = "00:11:22:33:44:55", deviceId = "ipl")
    /**
     * Starts as Unknown; each test sets a value after ScreenResumed, and because this is a
     * StateFlow a collector that starts later still gets the latest value.
     */
    private val bleState = MutableStateFlow<BleConnectionState>(BleConnectionState.Unknown)
    /**
     * Atomic because connectToDevice is called from the view model's coroutines while the test
     * thread reads the count.
     */
    private val connects = AtomicInteger()

    /**
     * The handler chooses its answer by method name alone and ignores the arguments. The Wi-Fi
     * flow always gives CONNECTED.
     */
    private val controller = Proxy.newProxyInstance(
        BluetoothController::class.java.classLoader, arrayOf(BluetoothController::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "observeConnectionState" -> bleState
            "isBleReady" -> true
            "connectToDevice" -> { connects.incrementAndGet(); Result.Success(device) }
            "observeWifiState" -> flowOf(Result.Success(IplDeviceWifiState.CONNECTED))
            else -> error("not used by the banner: ${method.name}")
        }
    } as BluetoothController

    /**
     * Answers only getStoredDevice, which is the only method the shown use cases need here.
     */
    private val storedDevice = Proxy.newProxyInstance(
        StoredDeviceController::class.java.classLoader, arrayOf(StoredDeviceController::class.java)
    ) { _, method, _ ->
        if (method.name == "getStoredDevice") Result.Success(device) else error("not used: ${method.name}")
    } as StoredDeviceController

    /**
     * One stored-device use case is shared by the connect use case and the Wi-Fi use case.
     */
    private val viewModel = GetStoredVictoriaDeviceUseCase(storedDevice).let { stored ->
        StatusMessageBannerViewModel(
            ObserveBleConnectionStateUseCase(controller),
            ConnectToStoredDeviceUseCase(controller, stored),
            GetIplDeviceWifiStateUseCase(controller, stored),
        )
    }

    /** The view model's coroutines end with the test. */
    @After
    fun clearViewModel() = ViewModelStore().run { put("banner", viewModel); clear() }

    /** Waits for [done], running the main looper meanwhile (commands are emitted on Main). */
    private fun waitUntil(done: () -> Boolean) {
        // Five-second deadline for each wait.
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            // Runs the tasks waiting on the main looper, so work posted to Main moves forward
            // before the check is made again.
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            // Gives the background dispatchers time between polls instead of spinning.
            Thread.sleep(10)
        }
    }

    private fun awaitState(check: (StatusMessageBannerViewModel.State) -> Boolean): StatusMessageBannerViewModel.State {
        // Returns the state as read after the check passed; currentState is read once more for the
        // return.
        waitUntil { check(viewModel.currentState) }
        return viewModel.currentState
    }

    @Test
    fun resumedBannerFollowsBleStateAndReadsWifiOnceConnected() {
        viewModel.sendEvent(StatusMessageEvent.ScreenResumed)
        bleState.value = BleConnectionState.BluetoothNotEnabled
        // The Wi-Fi state stays null while the BLE state is not connected.
        awaitState { it.bleState == BleConnectionState.BluetoothNotEnabled && it.wifiState == null }

        bleState.value = BleConnectionState.Ready.Connected
        // Only Connected makes the view model read the Wi-Fi state, which here is the proxy's
        // CONNECTED.
        val state = awaitState { it.wifiState != null }
        assertEquals(BleConnectionState.Ready.Connected, state.bleState)
        assertEquals(IplDeviceWifiState.CONNECTED, state.wifiState)
    }

    @Test
    fun connectableStateReconnectsToStoredDevice() {
        viewModel.sendEvent(StatusMessageEvent.ScreenResumed)
        // Disconnected counts as a state that can connect, so the view model calls connectToDevice
        // through the stored-device use case.
        bleState.value = BleConnectionState.Ready.Disconnected
        waitUntil { connects.get() > 0 }
        // a state that can't connect (Bluetooth off) starts no attempt
        val before = connects.get()
        bleState.value = BleConnectionState.BluetoothNotEnabled
        // Waits until the new state has reached the view model, so the count compared below was
        // read after it was handled.
        awaitState { it.bleState == BleConnectionState.BluetoothNotEnabled }
        assertEquals(before, connects.get())
    }

    @Test
    fun pausedBannerStopsFollowingBleState() {
        viewModel.sendEvent(StatusMessageEvent.ScreenResumed)
        bleState.value = BleConnectionState.LocationServicesNotEnabled
        awaitState { it.bleState == BleConnectionState.LocationServicesNotEnabled }

        viewModel.sendEvent(StatusMessageEvent.ScreenPaused)
        // The pauses give the pause event time to take effect, and give the new value time to
        // arrive if the view model still followed the flow. Idling then runs anything left on
        // Main.
        Thread.sleep(300)
        bleState.value = BleConnectionState.BluetoothNotEnabled
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BleConnectionState.LocationServicesNotEnabled, viewModel.currentState.bleState)
        // No Wi-Fi state was read, because the device was never Connected in this test.
        assertNull(viewModel.currentState.wifiState)
    }

    @Test
    fun dialogEventsBecomeNavigationCommands() {
        val commands = CopyOnWriteArrayList<StatusMessageBannerViewModel.StatusMessageCommand>()
        // UNDISPATCHED starts collecting at once, so the collector is already subscribed when the
        // first event is sent.
        val collector = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.readOnlyCommands.collect { commands.add(it) }
        }
        viewModel.sendEvent(StatusMessageEvent.WifiEvent.ConnectionEvent.ConnectionRetryEvent)
        // Each event is awaited before the next one is sent, so commands[0] and commands[1] match
        // them in order.
        waitUntil { commands.size == 1 }
        viewModel.sendEvent(StatusMessageEvent.WifiEvent.ChangeEmailRouteHolder.InfoDialogConfirmEvent)
        waitUntil { commands.size == 2 }
        // The collector is cancelled before the checks so no more commands can join the list.
        collector.cancel()
        // Each dialog event is turned into the command of the matching branch: the retry into
        // ConnectionEvent, the confirm into ChangeEmailRouteHolder.
        assertTrue(commands[0] is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ConnectionEvent)
        assertTrue(commands[1] is StatusMessageBannerViewModel.StatusMessageCommand.WifiEvent.ChangeEmailRouteHolder)
    }
}
