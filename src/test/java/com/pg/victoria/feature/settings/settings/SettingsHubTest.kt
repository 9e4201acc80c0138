package com.pg.victoria.feature.settings.settings

import android.app.Application
import com.google.firebase.ktx.Firebase
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.common.app_config.repository.AppConfigRepositoryImpl
import com.pg.victoria.domain.common.app_config.usecase.IsPremiumFeatureEnabledUseCase
import com.pg.victoria.domain.feature.authentication.usecase.IsVictoriaDeviceProvisionedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.CheckStoredDeviceBondingUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsDeviceBondedUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.IsIplDeviceSetUpUseCase
import com.pg.victoria.domain.feature.bluetooth.usecase.StoreVictoriaDeviceUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.ble.standin.StandInRxBleClient
import com.pg.victoria.data.feature.bluetooth.controller.BluetoothControllerImpl
import com.pg.victoria.data.feature.bluetooth.repository.BluetoothRepositoryImpl
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.model.feature.device_setup.VictoriaDevice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J34: the settings hub shows the account and the device, and each option leads to its own page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsHubTest {
    // The hub as di/ wires it, over the stand-ins.
    private val app = OnboardingApp().also {
        it.signIn(it.account("Secret-pw1"), "Secret-pw1")
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val stored = BluetoothRepositoryImpl(app.userStore)
    private val getStored = GetStoredVictoriaDeviceUseCase(stored)
    private val controller = BluetoothControllerImpl(MutableSharedFlow(), app.context, scope, app.userStore, StandInRxBleClient(app.context, StandInIplDevice()))

    @After
    fun tearDown() {
        scope.cancel()
        app.close()
    }

    private fun hub() = SettingsViewModel(
        app.fetchUserSettings, getStored, IsPremiumFeatureEnabledUseCase(AppConfigRepositoryImpl(Firebase, app.userStore)),
        IsIplDeviceSetUpUseCase(
            IsVictoriaDeviceProvisionedUseCase(stored),
            CheckStoredDeviceBondingUseCase(controller, IsDeviceBondedUseCase(controller, getStored)),
        ),
    )

    @Test
    fun `the hub shows the account and each option sends its own page's effect`() {
        val viewModel = hub()
        val commands = Commands(viewModel)
        waitFor { viewModel.currentState.takeIf { it.userName == "Ann" && it.email.endsWith("@mail.test") } }
        val options = listOf(
            SettingsOption.PersonalInfoClicked, SettingsOption.NotificationsClicked, SettingsOption.AccountInformationClicked,
            SettingsOption.DeviceHeadsClicked, SettingsOption.DeviceFlashesClicked, SettingsOption.ConnectivityClicked,
            SettingsOption.FaqClicked, SettingsOption.LegalClicked, SettingsOption.PrivacyClicked, SettingsOption.SupportClicked,
            SettingsOption.ScreenGuideClicked, SettingsOption.BackClicked, SettingsOption.SwitchDeviceClicked,
        )
        options.forEachIndexed { index, option ->
            viewModel.sendEvent(option)
            waitFor<Any> { commands.list.getOrNull(index) }
        }
        // Thirteen options, thirteen different pages (SettingsScreen's routeCommand maps each effect to one page).
        assertEquals(options.size, commands.list.toSet().size)
        assertEquals(SettingsViewModel.ViewEffect.NavigationEffect.OpenUpdate, commands.list.first())
    }

    @Test
    fun `the hub shows the stored device's firmware and opens and closes the language dialog`() {
        runBlocking { StoreVictoriaDeviceUseCase(stored).execute(StoreVictoriaDeviceUseCase.Params(VictoriaDevice(deviceId = "dev-34", macAddress = "00:11:22:33:44:34", deviceVersion = "1.4.2"))) }
        val viewModel = hub()
        waitFor { viewModel.currentState.deviceVersion.takeIf { it == "1.4.2" } }
        assertFalse(viewModel.currentState.isScreenGuideAvailable)
        viewModel.sendEvent(SettingsOption.LanguageClicked)
        waitFor { viewModel.currentState.isLanguageDialogVisible.takeIf { it } }
        viewModel.sendEvent(SettingsOption.LanguageDialogNotNowClicked)
        waitFor { viewModel.currentState.isLanguageDialogVisible.takeIf { !it } }
    }
}
