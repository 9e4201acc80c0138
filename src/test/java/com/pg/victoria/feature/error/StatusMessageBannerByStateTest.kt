/*
 * Renders StatusMessageBannerByState in a Compose test rule, with three mutable states as its
 * inputs and a list that records every event it sends. The test changes the inputs one at a time
 * and checks the banner text after each change. Bluetooth off shows its banner, a disconnected
 * device shows its own, a connected device whose Wi-Fi is CONNECTING shows Wi-Fi disconnected, and
 * a phone without internet wins over that last one.
 */
package com.pg.victoria.feature.error

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.pg.victoria.feature.error.status_bars.StatusMessageBannerByState
import com.pg.victoria.feature.error.status_bars.StatusMessageEvent
import com.pg.victoria.model.bluetooth.BleConnectionState
import com.pg.victoria.model.bluetooth.IplDeviceData.IplDeviceWifiState
import com.sydalio.android.Sydalio
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J05: the banner a screen shows for the phone, device Wi-Fi and BLE states, and the resume event
 * it sends back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusMessageBannerByStateTest {

    /**
     * Not a rule by itself: it runs inside the chain below, so the activity is registered before
     * the rule starts it.
     */
    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Before
    fun startLocalization() = Sydalio.init(ApplicationProvider.getApplicationContext())

    @Test
    fun bannerFollowsStatesInPrecedenceAndReportsResume() {
        val events = mutableListOf<StatusMessageEvent>()
        // Null means the phone's internet state is not known yet.
        val internet = mutableStateOf<Boolean?>(null)
        val wifi = mutableStateOf<IplDeviceWifiState?>(null)
        val ble = mutableStateOf<BleConnectionState>(BleConnectionState.BluetoothNotEnabled)
        compose.setContent {
            StatusMessageBannerByState(
                isSmartphoneInternetAvailable = internet.value,
                wifiState = wifi.value,
                bleState = ble.value,
                onEvent = { events.add(it) }
            )
        }
        compose.onNodeWithText("Bluetooth is off").assertIsDisplayed()
        // The banner reports ScreenResumed on its own when it is composed, with no action from the
        // test.
        assertTrue(StatusMessageEvent.ScreenResumed in events)

        ble.value = BleConnectionState.Ready.Disconnected
        compose.onNodeWithText("Device disconnected").assertIsDisplayed()

        ble.value = BleConnectionState.Ready.Connected
        wifi.value = IplDeviceWifiState.CONNECTING
        compose.onNodeWithText("Wi-Fi disconnected").assertIsDisplayed()

        // Bluetooth and Wi-Fi stay as they were, so this step shows that the phone's internet
        // state takes precedence over the device's Wi-Fi state.
        internet.value = false
        compose.onNodeWithText("Your phone has no internet connection").assertIsDisplayed()
    }

}
