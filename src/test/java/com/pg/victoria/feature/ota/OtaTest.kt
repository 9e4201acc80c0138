/*
 * Builds OtaUpdateViewModel over a DeviceApp rig's stored device, controller, BLE state and
 * connect use case, and checks the error path. The rig's device is paired but has no update ready,
 * so once the view model is told to navigate to completion, its status collection ends in the
 * error dialog. Confirming that dialog must emit a NavigateBack action, which Commands records.
 */
package com.pg.victoria.feature.ota

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.domain.feature.ota.StartCollectingOtaStatusUseCase
import com.pg.victoria.domain.feature.ota.StartOtaUpdateUseCase
import com.pg.victoria.domain.feature.ota.WasOtaUpdateSuccessfulUseCase
import com.pg.victoria.feature.device_setup.DeviceApp
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.ota.download_and_install.OtaUpdateCommand
import com.pg.victoria.feature.ota.download_and_install.OtaUpdateViewModel
import com.pg.victoria.feature.ota.download_and_install.OtaUpdateViewModel.OtaSideEffect.UpdateAction
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** J19's error path: a device with no update ready fails and the error leads back (the journey: OtaJourneyTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class OtaTest {
    private val device = DeviceApp()

    @After
    fun tearDown() = device.close()

    /**
     * Each call wires a fresh use-case graph, and the navigate-to-complete event is sent before
     * the caller sees the view model.
     */
    private fun update() = OtaUpdateViewModel(
        StartCollectingOtaStatusUseCase(
            device.stored, device.controller, StartOtaUpdateUseCase(device.controller, device.getStored), device.getStored, device.bleState,
            WasOtaUpdateSuccessfulUseCase(device.stored, device.controller, device.getStored),
        ),
        device.connectToStored, device.bleState,
    ).also { it.sendEvent(OtaUpdateCommand.OtaNavigationCommand.NavigateToComplete) }

    @Test
    fun aDeviceWithoutAnUpdateFailsAndTheErrorLeadsBack() {
        // Pairing comes before the view model is built, so the stored device exists when
        // collection starts.
        device.paired()
        val viewModel = update()
        // Started before the error is confirmed, so it is already recording when the back action
        // is emitted.
        val commands = Commands(viewModel)
        waitFor { viewModel.currentState.showOtaErrorDialog.takeIf { it } }
        viewModel.sendEvent(OtaUpdateCommand.OtaErrorCommand.ConfirmErrorDialog)
        commands.await { it as? UpdateAction.NavigateBack }
    }
}
