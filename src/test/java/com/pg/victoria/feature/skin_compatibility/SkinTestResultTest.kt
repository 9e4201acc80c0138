package com.pg.victoria.feature.skin_compatibility

import android.app.Application
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.skin_compatibility.test_results.test_skin.SkinTestState
import com.pg.victoria.feature.skin_compatibility.test_results.test_skin.TestSkinResultViewModel
import com.pg.victoria.feature.skin_compatibility.test_results.test_skin.TestSkinResultViewModel.ScreenEvent.DialogEvent
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.grooming.braun.ipl.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.LocalDateTime

/** J24: the skin test at the energy level set on the device, then the finished screen's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class SkinTestResultTest {
    private val first = SkinTestData(LocalDateTime.of(2026, 1, 5, 9, 0), BodyPart.LOWER_LEGS, HairColor.BROWN, treatmentMode = EnergyLevel.NORMAL, skinTone = 9000)
    private val rig = SkinCompatibilityRig(UserSettings(givenName = "Ann", gender = Gender.FEMALE, skinTestData = listOf(first)))
        .apply { ipl.energyLevel = EnergyLevel.SENSITIVE.hex }

    /**
     * A new view model for each call. The rig's startSkinTest is handed in, and neither test
     * starts the device any other way, so the PATCH_TEST operation that both tests wait for
     * follows from building this view model.
     */
    private fun test() = TestSkinResultViewModel(rig.endRunningSession, rig.updateUserSettings, rig.fetchUserSettings, rig.observeConnection, rig.startSkinTest)

    /**
     * Waits for the device's patch-test operation and pauses 200 ms before flashing. It then
     * blocks until the view model counts total sessions. The count is cumulative, so the first
     * flash of a test passes 1.
     */
    private fun flash(viewModel: TestSkinResultViewModel, total: Int) {
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.PATCH_TEST } }
        Thread.sleep(200)
        rig.ipl.flash()
        viewModel.awaitState { it.testSkinContent.totalSessions == total }
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun `done after one flash warns, and finishing from the warning still saves the test`() {
        val viewModel = test()
        val commands = Commands(viewModel)
        flash(viewModel, 1)
        // After this event the low-flash warning becomes visible, which is the "done after one
        // flash" step of the test name.
        viewModel.sendEvent(SkinTestState.ErrorState.RunningState)
        viewModel.awaitState { it.testSkinContent.isLowFlashDialogVisible }
        viewModel.sendEvent(SkinTestState.FailedState.UnsupportedState)
        viewModel.awaitState { !it.testSkinContent.isLowFlashDialogVisible }
        // Dismissing the warning emits no command: the list is still empty, so nothing has
        // navigated away yet.
        assertEquals(emptyList<Any>(), commands.list.toList())

        // This event ends the test from the warning. The test then needs both an ExitRequested
        // command and stored settings holding two skin tests, the earlier one plus this one.
        viewModel.sendEvent(SkinTestState.FailedState.PassedState)
        waitFor { commands.list.firstOrNull { it == DialogEvent.ExitRequested } }
        waitFor { rig.storedSettings().skinTestData?.takeIf { it.size == 2 } }
    }

    @Test
    fun `a device that drops out shows the not-connected alert, whose OK goes back`() {
        val viewModel = test()
        val commands = Commands(viewModel)
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.PATCH_TEST } }
        rig.ipl.powerOff()
        val alert = viewModel.awaitState { it.errorDialogContent.visible }.errorDialogContent
        assertEquals(R.string.error_status_message_device_disconnected, alert.message)
        viewModel.sendEvent(SkinTestState.ErrorState.StaleState)
        waitFor { commands.list.firstOrNull { it == DialogEvent.LowFlashesDismissed } }
    }
}
