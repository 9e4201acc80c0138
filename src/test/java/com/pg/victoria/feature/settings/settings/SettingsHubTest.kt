/*
 * Checks that SettingsViewModel reports the firmware version of the stored device, wired the way
 * the hub is over a signed-in OnboardingApp. A Bluetooth controller runs in its own scope with
 * StandInRxBleClient over a StandInIplDevice. The repository over the app's user store is shared
 * by the stored-device, provisioning and storing use cases. The device is stored before the view
 * model is built, and the test then polls its state. tearDown cancels and joins the controller's
 * scope before closing the app.
 */
package com.pg.victoria.feature.settings.settings

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsDeviceBondedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsIplDeviceSetUpUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.data.feature.bluetooth.controller.BluetoothControllerImpl
import com.pg.victoria.data.feature.bluetooth.repository.BluetoothRepositoryImpl
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J34: the settings hub shows the stored device's firmware version (a connected model's; SettingsJourneyTest drives the hub itself). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsHubTest {
    // The hub as di/ wires it, over the stand-ins.
    private val app = OnboardingApp().also {
        it.signIn(it.account("Secret-pw1"), "Secret-pw1")
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the others; Default runs them off the
     * test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * One repository over the app's user store, so a device stored here is the one the hub reads.
     */
    private val stored = BluetoothRepositoryImpl(app.userStore)
    private val getStored = GetStoredVictoriaDeviceUseCase(stored)
    /**
     * The controller runs in this test's scope and user store, so tearDown can stop it.
     */
    private val controller = BluetoothControllerImpl(MutableSharedFlow(), app.context, scope, app.userStore, StandInRxBleClient(app.context, StandInIplDevice()))

    @After
    fun tearDown() {
        // The controller lets its receivers go while this test's app is still there, not after the next test began.
        runBlocking { withTimeoutOrNull(5_000) { scope.coroutineContext.job.cancelAndJoin() } }
        // Runs after the scope's job has been cancelled and joined, or after 5 seconds;
        // withTimeoutOrNull returns null there instead of throwing.
        app.close()
    }

    /**
     * The set-up check combines the provisioning check on the stored device with the bonding check
     * made through the controller.
     */
    private fun hub() = SettingsViewModel(
        app.fetchUserSettings, getStored, IsPremiumFeatureEnabledUseCase(AppConfigRepositoryImpl(Firebase, app.userStore)),
        IsIplDeviceSetUpUseCase(
            IsVictoriaDeviceProvisionedUseCase(stored),
            CheckStoredDeviceBondingUseCase(controller, IsDeviceBondedUseCase(controller, getStored)),
        ),
    )

    @Test
    fun `the hub shows the stored device's firmware`() {
        // Stored before the view model exists, so its first load finds version 1.4.2.
        runBlocking { StoreVictoriaDeviceUseCase(stored).execute(StoreVictoriaDeviceUseCase.Params(VictoriaDevice(deviceId = "dev-34", macAddress = "00:11:22:33:44:34", deviceVersion = "1.4.2"))) }
        val viewModel = hub()
        // Polls until the hub's state carries the stored version; the test fails if it never does.
        waitFor { viewModel.currentState.deviceVersion.takeIf { it == "1.4.2" } }
    }
}
