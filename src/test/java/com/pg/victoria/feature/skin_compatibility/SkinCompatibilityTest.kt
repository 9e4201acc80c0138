package com.pg.victoria.feature.skin_compatibility

import android.app.Application
import com.pg.victoria.ble.standin.StandInIplDevice
import com.pg.victoria.common.extensions.model.getTeaserBodyPartSpots
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContainerEffect
import com.pg.victoria.feature.skin_compatibility.guide.ContainerViewModel.ContentType
import com.pg.victoria.feature.skin_compatibility.guide.ScreenAction
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.FindSkinToneContent
import com.pg.victoria.feature.skin_compatibility.guide.content_pages.TestSkinContent
import com.pg.victoria.model.feature.skin_test.SkinToneType
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** J23: the first skin compatibility test, through ContainerViewModel as di/ builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class SkinCompatibilityTest {
    private val rig = SkinCompatibilityRig()
    /**
     * The last argument is the number of ContentType entries.
     */
    private val viewModel = ContainerViewModel(
        rig.fetchUserSettings, rig.updateUserSettings, rig.endRunningSession, rig.getScreenContent, rig.scanDelegate,
        rig.observeConnection, rig.startSkinTest, rig.nonBinaryAllowed, ContentType.values().size,
    )
    private val commands = Commands(viewModel)
    /**
     * The lower-legs spot from the female teaser list; first throws NoSuchElementException if that
     * list has none.
     */
    private val legs = Gender.FEMALE.getTeaserBodyPartSpots().first { it.bodyPart == BodyPart.LOWER_LEGS }

    @After
    fun tearDown() = rig.close()

    private fun send(action: ScreenAction) = viewModel.sendEvent(action)

    /**
     * The step forward is sent as DialogAction.CloseAction, and awaiting the expected content type
     * makes each step finish before the next event is sent.
     */
    private fun next(to: ContentType) {
        send(ScreenAction.DialogAction.CloseAction)
        viewModel.awaitState { it.contentType == to }
    }

    /** Gender, test area and a dark hair colour chosen, then on to the skin-tone page. */
    private fun toSkinTone() {
        // The first step leaves the start page for gender selection.
        next(ContentType.GENDER_SELECTION)
        send(ScreenAction.GenderAction.SelectGenderAction(Gender.FEMALE))
        // Waiting for readiness makes sure the selection is applied before the next step is sent.
        viewModel.awaitState { it.currentContent.isReadyToProceed }
        next(ContentType.AREA_SELECTION)
        send(ScreenAction.BodyAreaAction.SelectBodyAreaAction(legs))
        viewModel.awaitState { it.currentContent.isReadyToProceed }
        next(ContentType.HAIR_COLOR)
        send(ScreenAction.HairColorAction.SelectHairColorAction(HairColor.DARK_BROWN))
        viewModel.awaitState { it.currentContent.isReadyToProceed }
        next(ContentType.SKIN_PREPARATION)
        next(ContentType.FIND_SKIN_TONE)
    }

    /**
     * Each round waits for the patch-test operation, pauses, flashes once and waits for the
     * session count to rise; with a count of 2 it waits for 1 and then 2.
     */
    private fun flashes(count: Int) = repeat(count) { n ->
        waitFor { rig.ipl.operation.takeIf { it == StandInIplDevice.PATCH_TEST } }
        Thread.sleep(200)
        rig.ipl.flash()
        viewModel.awaitState { it.testSkinContent.totalSessions == n + 1 }
    }

    @Test
    fun `a skin tone darker than every range stops at the dialog, whose new area goes back to the areas`() {
        rig.ipl.skinUnderSensor = 3000
        toSkinTone()
        // This close starts the scan. The reading yields an invalid tone, no stored skin tone and
        // progress still at FINDING_PROCESS.
        send(ScreenAction.DialogAction.CloseAction)
        val state = viewModel.awaitState { it.findSkinToneContent.invalidSkinTone }
        assertNull(state.findSkinToneContent.skinTone)
        assertEquals(FindSkinToneContent.ContentProgress.FINDING_PROCESS, state.findSkinToneContent.progress)

        // The dialog's action returns the wizard to area selection and clears the invalid-tone
        // flag.
        send(ScreenAction.FindSkinToneAction.ShowIntroAction)
        val back = viewModel.awaitState { it.contentType == ContentType.AREA_SELECTION }
        assertFalse(back.findSkinToneContent.invalidSkinTone)
    }

    @Test
    fun `a light hair colour opens its dialog and new area clears the colour`() {
        next(ContentType.GENDER_SELECTION)
        send(ScreenAction.GenderAction.SelectGenderAction(Gender.FEMALE))
        viewModel.awaitState { it.currentContent.isReadyToProceed }
        next(ContentType.AREA_SELECTION)
        send(ScreenAction.BodyAreaAction.SelectBodyAreaAction(legs))
        viewModel.awaitState { it.currentContent.isReadyToProceed }
        next(ContentType.HAIR_COLOR)
        // Before any colour is chosen, the hair page is not ready to proceed.
        assertFalse(viewModel.currentState.currentContent.isReadyToProceed)

        send(ScreenAction.HairColorAction.SelectHairColorAction(HairColor.LIGHT_BLONDE))
        viewModel.awaitState { it.hairColorContent.invalidHairColor }
        send(ScreenAction.HairColorAction.NewAreaAction)
        val back = viewModel.awaitState { it.contentType == ContentType.AREA_SELECTION }
        // New area clears both the chosen colour and the invalid flag, so a later visit starts
        // over.
        assertNull(back.hairColorContent.hairColor)
        assertFalse(back.hairColorContent.invalidHairColor)
    }

    @Test
    fun `too few flashes warn before leaving, and a failed test shows the timeout dialog`() {
        rig.ipl.skinUnderSensor = 9000
        toSkinTone()
        send(ScreenAction.DialogAction.CloseAction)
        viewModel.awaitState { it.findSkinToneContent.progress == FindSkinToneContent.ContentProgress.SKIN_COMPATIBILITY }
        next(ContentType.TEST_SKIN)
        send(ScreenAction.DialogAction.CloseAction)
        // After only one flash, the close below opens the low-flash dialog and the content type
        // stays at TEST_SKIN.
        flashes(1)
        send(ScreenAction.DialogAction.CloseAction)
        viewModel.awaitState { it.testSkinContent.isLowFlashDialogVisible }
        assertEquals(ContentType.TEST_SKIN, viewModel.currentState.contentType)
        // Restarting the test from the dialog closes it.
        send(ScreenAction.SkinTestAction.StartSkinTestAction)
        viewModel.awaitState { !it.testSkinContent.isLowFlashDialogVisible }

        rig.ipl.failCommand()
        viewModel.awaitState { it.testSkinContent.timeout }
        // Skipping from the timeout dialog leaves the test as skipped.
        send(ScreenAction.SkinTestAction.SkinTestFinishAction)
        // The test ends on SKIN_COMPLETE, marked as skipped and with the timeout flag cleared.
        val done = viewModel.awaitState { it.contentType == ContentType.SKIN_COMPLETE }
        assertTrue(done.testSkinContent.skippedTest)
        assertFalse(done.testSkinContent.timeout)
    }
}
