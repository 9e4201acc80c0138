/*
 * Drives AppLandingViewModel over the real landing, settings and device-model use cases of a
 * signed-in OnboardingApp, sending it one event and waiting for its home navigation. It then reads
 * the stored model and settings back through the same app, so the view model's writes are checked
 * where the rest of the app reads them.
 */
package com.pg.victoria.feature.app_landing

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J15: the landing carousel writes the chosen model (and, unconnected, every head) into the settings, then leads to init. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLandingTest {
    private val app = OnboardingApp().also { it.signIn(it.account("Secret-pw1"), "Secret-pw1") }

    @After
    fun tearDown() = app.close()

    private fun settings() = runBlocking { app.fetchUserSettings.executeNoParams().first() }

    /**
     * The model is stored before the view model exists, as the selector leaves it.
     */
    private fun landing(model: DeviceModel) = runBlocking {
        app.setSelectedDeviceModel.execute(SetSelectedDeviceModelUseCase.DeviceModelParams(model))
        AppLandingViewModel(
            app.setLandingDone.first, app.setLandingDone.second, app.setSelectedDeviceModel,
            app.fetchUserSettings, app.updateUserSettings, app.observeDeviceModel,
        )
    }

    @Test
    fun `finishing the unconnected landing stores the model and every head`() {
        val viewModel = landing(DeviceModel.IPL5)
        val commands = Commands(viewModel)
        viewModel.sendEvent(AppLandingEvent.LandingDoneNcEvent)
        commands.await { it as? AppLandingViewModel.AppLandingEffect.NavigationEffect.HomeNavigationEffect }
        // The settings write can land after the navigation effect, so this polls until deviceType
        // is set. ownedHeads must then hold one Head per HeadType, each with its default hex, in
        // enum order.
        val stored = waitFor { settings().takeIf { it.deviceType != null } }
        assertEquals(DeviceModel.IPL5, stored.deviceType)
        assertEquals(HeadType.values().map { Head(it.defaultHex, it) }, stored.ownedHeads)
    }

    @Test
    fun `back from the landing forgets the chosen model`() {
        val viewModel = landing(DeviceModel.IPL7)
        val commands = Commands(viewModel)
        viewModel.sendEvent(AppLandingEvent.ResetDeviceModelEvent)
        commands.await { it as? AppLandingViewModel.AppLandingEffect.NavigationEffect.HomeNavigationEffect }
        // Both the observed model and the settings' deviceType must be cleared.
        assertNull(runBlocking { app.observeDeviceModel.executeNoParams().first() })
        assertNull(settings().deviceType)
    }
}
