/*
 * Drives DeviceSelectorViewModel over a real setSelectedDeviceModel use case and reads back the
 * stored model after each choice. The app here is not signed in.
 */
package com.pg.victoria.feature.device_selector

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.device_selector.DeviceSelectorViewModel.DeviceSelectorCommand
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.model.feature.device_setup.DeviceModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J14: the chosen device model is stored and picks the connected or the unconnected landing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceSelectorTest {
    private val app = OnboardingApp()

    @After
    fun tearDown() = app.close()

    /**
     * Builds a fresh view model per call. With a model, Continue is sent only after the state
     * shows the button enabled, since the selection is taken up asynchronously. A null model skips
     * the selection entirely, and the command the view model sends is returned.
     */
    private fun choose(model: DeviceModel?): DeviceSelectorCommand {
        val selector = DeviceSelectorViewModel(app.setSelectedDeviceModel)
        val commands = Commands(selector)
        if (model != null) {
            selector.sendEvent(DeviceSelectorEvent.DeviceSelected(model))
            waitFor { selector.currentState.isContinueButtonEnabled.takeIf { it } }
        }
        selector.sendEvent(DeviceSelectorEvent.ContinueClicked)
        return commands.await { it }
    }

    private fun storedModel() = runBlocking { app.observeDeviceModel.executeNoParams().first() }

    /**
     * The choices run in turn over one store, so each storedModel check sees the latest choice
     * overwriting the previous one.
     */
    @Test
    fun `the connected model opens its landing, the others the unconnected one`() {
        assertEquals(DeviceSelectorCommand.NavigateToConnected, choose(DeviceModel.IPL7))
        assertEquals(DeviceModel.IPL7, storedModel())
        assertEquals(DeviceSelectorCommand.NavigateToNonConnected, choose(DeviceModel.IPL3))
        assertEquals(DeviceModel.IPL3, storedModel())
        // Continue with nothing picked stores the default model.
        assertEquals(DeviceSelectorCommand.NavigateToNonConnected, choose(null))
        assertEquals(DeviceModel.defaultValue, storedModel())
    }
}
