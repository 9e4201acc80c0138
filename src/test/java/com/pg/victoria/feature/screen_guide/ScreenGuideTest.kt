/*
 * Exercises the developer menu's view models directly against an OnboardingApp that is signed in
 * when the test class is built. Each test sends events with sendEvent, then polls the view model's
 * currentState through waitFor. The waitFor lambda returns null until the wanted state appears,
 * and its result is that non-null value. Navigation and readiness arrive as emissions read through
 * Commands(...).await. The coroutine scope and the app belong to one test instance and are torn
 * down after each test, the scope first.
 */
package com.pg.victoria.feature.screen_guide

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.data.feature.treatment.repository.TreatmentRepositoryImpl
import com.pg.victoria.domain.feature.bluetooth.usecase.GetStoredVictoriaDeviceUseCase
import com.pg.victoria.data.feature.bluetooth.repository.BluetoothRepositoryImpl
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.OnboardingApp
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.screen_guide.debug_logs.DebugLogsViewModel
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.OneTrustTestEvent
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.ScreenGuideOneTrustViewModel.OneTrustTestState.OneTrustTestStateBase.OneTrustTestReady
import com.pg.victoria.feature.screen_guide.onetrust_sdk_test.ScreenGuideOneTrustViewModel
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideDestination
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideEvent
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideViewModel
import com.pg.victoria.feature.screen_guide.screen_guide.ScreenGuideViewModel.ScreenGuideState.ScreenGuideStateBase.ScreenGuideNavigateState
import com.pg.victoria.feature.screen_guide.skin_test_data_update.SkinTestDataUpdateEvent
import com.pg.victoria.feature.screen_guide.skin_test_data_update.SkinTestDataUpdateViewModel
import com.pg.victoria.feature.screen_guide.testing_plan_creation.TestingPlanCreationAction
import com.pg.victoria.feature.screen_guide.testing_plan_creation.TestingPlanViewModel
import com.pg.victoria.lightyear.iot.IotInteractor
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J39: the developer menu's list, the testing-plan generator, the skin-test data editor, the debug log and the consent test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenGuideTest {
    /**
     * The account is created with the same password it is then signed in with, so every test
     * starts signed in. JUnit builds a new instance, and so a new account, for each test method.
     */
    private val app = OnboardingApp().also { it.signIn(it.account("Secret-pw1"), "Secret-pw1") }
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others; only
     * IotInteractor is given this scope here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        // Cancelling before app.close() asks work launched in the scope to stop before the app's
        // resources are released.
        scope.cancel()
        app.close()
    }

    /**
     * Blocks the test thread until the stored user settings flow yields its first value.
     */
    private fun settings() = runBlocking { app.fetchUserSettings.executeNoParams().first() }

    @Test
    fun `the menu opens the chosen flow and the generator takes the plan's counts`() {
        val menu = ScreenGuideViewModel()
        // Commands is attached before the event is sent, so the navigation state the event
        // produces is there for await.
        val menuCommands = Commands(menu)
        menu.sendEvent(ScreenGuideEvent.ScreenGuideNavigateEvent(ScreenGuideDestination.SETTINGS))
        // await returns the first emission that casts to ScreenGuideNavigateState, and its
        // destination must be the one sent.
        assertEquals(ScreenGuideDestination.SETTINGS, menuCommands.await { it as? ScreenGuideNavigateState }.destination)

        // A device model with a fixed id, as the generator needs one.
        runBlocking(Dispatchers.IO) { app.updateUserSettings.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(settings().copy(deviceType = DeviceModel.IPL5))) }
        // The treatment repository is built by hand from the app's context, network and database,
        // with an IotInteractor running in the test's scope.
        val treatments = TreatmentRepositoryImpl(app.context, app.network, app.db, IotInteractor(app.context, scope))
        val treatmentData = GetTreatmentDataUseCase(treatments, app.settings)
        val plans = GetTreatmentPlansUseCase(treatments)
        // The same GetTreatmentDataUseCase instance feeds both the plan-creation use case and the
        // view model, and fetchUserSettings is passed to both.
        val generator = TestingPlanViewModel(
            CreateAndStoreTreatmentPlanAndSessionsUseCase(treatments, GetStoredVictoriaDeviceUseCase(BluetoothRepositoryImpl(app.userStore)), treatmentData, app.fetchUserSettings),
            app.fetchUserSettings, plans, treatmentData,
        )
        // No selection is sent until supportedBodyParts is non-empty, which shows the generator
        // has finished loading its initial state.
        val bodyPart = waitFor { generator.currentState.takeIf { it.supportedBodyParts.isNotEmpty() } }.bodyPart
        // As the following wait shows, LengthSelected(2) sets completedSessionCount to 2.
        generator.sendEvent(TestingPlanCreationAction.LengthSelected(2))
        waitFor { generator.currentState.completedSessionCount?.takeIf { it == 2 } }
        // IndexSelected(6) sets totalSessionCount to 6. The assertion below checks that both
        // counts hold together, as the pair 2 to 6.
        generator.sendEvent(TestingPlanCreationAction.IndexSelected(6))
        waitFor { generator.currentState.totalSessionCount?.takeIf { it == 6 } }
        // Saving is driven from the app's start in ScreenGuideJourneyTest.
        assertEquals(2 to 6, generator.currentState.let { it.completedSessionCount to it.totalSessionCount })
    }

    @Test
    fun `the skin-test editor saves the entries it shows and ignores an entry it doesn't have`() {
        // The editor reads and writes the same user settings that the test reads back through
        // settings().
        val editor = SkinTestDataUpdateViewModel(app.fetchUserSettings, app.updateUserSettings)
        // CountChanged(2) makes the editor show two entries, indexed 0 and 1.
        editor.sendEvent(SkinTestDataUpdateEvent.CountChanged(2))
        waitFor { editor.currentState.skinTestDataSettings.takeIf { it.size == 2 } }
        // Only entry 1 gets an energy level, so entry 0 keeps whatever level the editor gives a
        // new entry.
        editor.sendEvent(SkinTestDataUpdateEvent.EnergyLevelChanged(1, EnergyLevel.SENSITIVE))
        waitFor { editor.currentState.skinTestDataSettings[1]?.takeIf { it.first == EnergyLevel.SENSITIVE } }
        // Index 5 is outside the two entries, and the size check below shows the event adds no
        // entry.
        editor.sendEvent(SkinTestDataUpdateEvent.ResultChanged(5, null))
        // values().last() is simply the enum's last constant, used as entry 0's result.
        editor.sendEvent(SkinTestDataUpdateEvent.ResultChanged(0, SkinTestResult.values().last()))
        waitFor { editor.currentState.skinTestDataSettings[0]?.takeIf { it.second == SkinTestResult.values().last() } }
        assertEquals(2, editor.currentState.skinTestDataSettings.size)
        // ApplyChanges writes the entries to the user settings, which are then polled until two
        // entries are stored.
        editor.sendEvent(SkinTestDataUpdateEvent.ApplyChanges)
        val saved = waitFor { settings().skinTestData?.takeIf { it.size == 2 } }
        // Order follows the indices. Entry 0 has the result set above and entry 1 keeps REDNESS;
        // entry 0 keeps NORMAL and entry 1 has SENSITIVE. Fields that were never edited therefore
        // keep the editor's defaults.
        assertEquals(listOf(SkinTestResult.values().last(), SkinTestResult.REDNESS), saved.map { it.result })
        assertEquals(listOf(EnergyLevel.NORMAL, EnergyLevel.SENSITIVE), saved.map { it.treatmentMode })
    }

    @Test
    fun `the debug log replays the device log and the consent test answers when opened`() {
        // With replay = 100, the two lines emitted before any collector exists stay buffered and
        // emit does not suspend. The view model built afterwards still receives both.
        val log = MutableSharedFlow<String>(replay = 100)
        runBlocking { log.emit("Provision device called"); log.emit("Provisioning complete") }
        val logs = DebugLogsViewModel(log)
        // The expected log is the replayed lines joined by a newline, in emission order.
        waitFor { logs.currentState.log.takeIf { it == "Provision device called\nProvisioning complete" } }

        val consent = ScreenGuideOneTrustViewModel()
        val commands = Commands(consent)
        consent.sendEvent(OneTrustTestEvent.OneTrustTestOpened)
        // The test passes once a OneTrustTestReady state is seen, so await itself is the
        // assertion.
        commands.await { it as? OneTrustTestReady }
    }
}
