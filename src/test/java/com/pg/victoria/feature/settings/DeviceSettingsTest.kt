/*
 * Checks head selection, the heads-by-body-area page and the device switch through their view
 * models, all built on the app held by one DeviceApp. The heads that the selection view model
 * writes are read back by DeviceHeadsViewModel, which must spread every body area over exactly
 * those heads. deviceType() puts the user on a known model before a switch, so
 * SwitchDeviceViewModel starts from a set selection.
 */
package com.pg.victoria.feature.settings

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.domain.feature.landing.usecase.ObserveDeviceModelUseCase
import com.pg.victoria.domain.feature.landing.usecase.SetSelectedDeviceModelUseCase
import com.pg.victoria.domain.feature.screen_guide.usecase.ClearTreatmentPlansAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentDataUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.UpdateUserSettingsUseCase
import com.pg.victoria.feature.device_setup.DeviceApp
import com.pg.victoria.feature.login.Commands
import com.pg.victoria.feature.login.waitFor
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionEvent
import com.pg.victoria.feature.multi_sku.manual_heads_selection.ManualHeadsSelectionViewModel
import com.pg.victoria.feature.settings.device_heads.DeviceHeadsEvent
import com.pg.victoria.feature.settings.device_heads.DeviceHeadsViewModel
import com.pg.victoria.feature.settings.switch_device.SwitchDeviceAction
import com.pg.victoria.feature.settings.switch_device.SwitchDeviceViewModel
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.Head
import com.pg.victoria.model.feature.treatment.HeadType.NORMAL
import com.pg.victoria.model.feature.treatment.HeadType.PRECISION
import com.pg.victoria.model.feature.treatment.HeadType.WIDE
import com.pg.victoria.model.feature.user_settings.BodyPart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The rules under the device pages of the settings: J20 heads by body area, J22 a switch within the unconnected kind (the journeys: DeviceSettingsJourneyTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceSettingsTest {
    private val device = DeviceApp()
    /**
     * app is the DeviceApp's own app, so use cases built from either one see the same stored
     * settings.
     */
    private val app = device.app

    @After
    fun tearDown() = device.close()

    /**
     * Blocks until the first value of the stored settings arrives.
     */
    private fun settings() = runBlocking { app.fetchUserSettings.executeNoParams().first() }

    /**
     * The model is written both into the user settings and as the selected model, so the two agree
     * before a switch starts.
     */
    private fun deviceType(model: DeviceModel) = runBlocking {
        app.updateUserSettings.execute(UpdateUserSettingsUseCase.UpdateUserSettingsParams(settings().copy(deviceType = model)))
        app.setSelectedDeviceModel.execute(SetSelectedDeviceModelUseCase.DeviceModelParams(model))
        app.settings.uploadUserSettings() // synchronised, as the app's upload leaves it
    }

    @Test
    fun headsAreEditedAndEachBodyAreaIsListedUnderOneOwnedHead() {
        val selection = ManualHeadsSelectionViewModel(app.fetchUserSettings, app.updateUserSettings)
        val selectionCommands = Commands(selection)
        // With no heads recorded, the default head counts as owned.
        val offered = waitFor { selection.currentState.ownedHeadTypesMap.takeIf { it.isNotEmpty() } }
        assertEquals(mapOf(NORMAL to true, PRECISION to false, WIDE to false), offered)
        // HeadTypeToggled(WIDE, true) ticks WIDE alongside the default NORMAL.
        selection.sendEvent(ManualHeadsSelectionEvent.HeadTypeToggled(WIDE, true))
        waitFor { selection.currentState.ownedHeadTypesMap[WIDE]?.takeIf { it } }
        // The stored list is checked only after Dismiss is seen, by which point Done has saved the
        // selection.
        selection.sendEvent(ManualHeadsSelectionEvent.Done)
        selectionCommands.await { it as? ManualHeadsSelectionViewModel.ViewModelAction.Dismiss }
        // Heads are stored in the order NORMAL, WIDE, each with its own id string.
        assertEquals(listOf(Head("0x01", NORMAL), Head("0x41", WIDE)), settings().ownedHeads)

        // GetTreatmentDataUseCase is built on device.treatments and app.settings, the same stores
        // the rest of the test uses.
        val heads = DeviceHeadsViewModel(app.fetchUserSettings, GetTreatmentDataUseCase(device.treatments, app.settings))
        val headsCommands = Commands(heads)
        // The wait ends when the lists across all heads hold as many entries as BodyPart has
        // values. With n values, a sum of n together with the set check below, which finds all n
        // distinct areas, means each area sits under exactly one head.
        val areas = waitFor { heads.currentState.ownedHeadTypesMap.takeIf { map -> map.values.sumOf { it.size } == BodyPart.values().size } }
        assertEquals(setOf(NORMAL, WIDE), areas.keys)
        assertEquals(BodyPart.values().toSet(), areas.values.flatten().toSet())
        // Cancel only closes the page, which the awaited Close event confirms.
        heads.sendEvent(DeviceHeadsEvent.Cancel)
        headsCommands.await { it as? DeviceHeadsViewModel.ViewEvent.NavigationEvent.Close }
    }

    /**
     * The landing use cases are built on app.landing and plan clearing on device.treatments, the
     * same objects the checks read from.
     */
    private fun switchDevice() = SwitchDeviceViewModel(
        SetSelectedDeviceModelUseCase(app.landing), ObserveDeviceModelUseCase(app.landing), app.fetchUserSettings, app.updateUserSettings,
        ClearTreatmentPlansAndSessionsUseCase(device.treatments),
    )

    @Test
    fun switchingWithinTheUnconnectedKindIsSavedAtOnce() {
        // Starts from IPL5, written and uploaded, so the switch's saved result can be told apart
        // from it.
        deviceType(DeviceModel.IPL5)
        val viewModel = switchDevice()
        val commands = Commands(viewModel)
        viewModel.sendEvent(SwitchDeviceAction.DeviceSelected(DeviceModel.IPL3))
        // The flow continues only once the Continue button is enabled for the new selection.
        waitFor { viewModel.currentState.isContinueButtonEnabled.takeIf { it } }
        viewModel.sendEvent(SwitchDeviceAction.NavigateToConnectedDevice)
        commands.await { it as? SwitchDeviceViewModel.Effect.Finished }
        // No confirmation dialog is left shown for IPL5 to IPL3, and the new model is already
        // stored when Finished arrives.
        assertFalse(viewModel.currentState.isSwitchDeviceDialogVisible)
        assertEquals(DeviceModel.IPL3, settings().deviceType)
    }
}
