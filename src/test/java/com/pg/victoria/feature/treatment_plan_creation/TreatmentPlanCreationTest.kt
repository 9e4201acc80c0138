/*
 * Walks TreatmentPlanContainerViewModel through the plan-creation wizard with
 * SkinCompatibilityRig's use cases. Each test builds its own rig and view model through wizard.
 * proceed moves on with the skip event and waits for the expected page, and choose sends a
 * selection and waits until the page enables its next step. The tests assert on the wizard's page,
 * content state and sheet, and on the Finish or Back commands it emits. They also check the plan,
 * sessions, reminders and gender stored through the rig's repositories.
 */
package com.pg.victoria.feature.treatment_plan_creation

import android.app.Application
import com.pg.victoria.common.extensions.model.getBodyPartSpots
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.feature.skin_compatibility.Commands
import com.pg.victoria.feature.skin_compatibility.SkinCompatibilityRig
import com.pg.victoria.feature.skin_compatibility.awaitState
import com.pg.victoria.feature.skin_compatibility.waitFor
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetTreatmentPlansUseCase
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanContainerViewModel.ContainerEffect.NavigationEffect
import com.pg.victoria.feature.treatment_plan_creation.guide.TreatmentPlanEvent
import com.pg.victoria.feature.treatment_plan_creation.guide.content_pages.TreatmentPlanContentType
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus
import com.pg.victoria.model.feature.user_settings.UserSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import java.time.LocalDate
import java.time.LocalTime

/** J25: creating a treatment plan, through TreatmentPlanContainerViewModel as di/ builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TreatmentPlanCreationTest {
    /**
     * Each test builds the rig inside wizard with its own settings, so tearDown closes it only
     * once it exists.
     */
    private lateinit var rig: SkinCompatibilityRig
    /**
     * The female lower-legs spot, used as the selected treatment area throughout.
     */
    private val legs = Gender.FEMALE.getBodyPartSpots().first { it.bodyPart == BodyPart.LOWER_LEGS }
    /**
     * Tomorrow: the start date chosen for every plan created here.
     */
    private val start = LocalDate.now().plusDays(1)

    @After
    fun tearDown() {
        if (::rig.isInitialized) rig.close()
    }

    /**
     * The before block runs on the rig before the view model exists, so data it stores, such as an
     * existing plan, is there when the wizard loads. The page count handed in is the number of
     * TreatmentPlanContentType values.
     */
    private fun wizard(settings: UserSettings, before: SkinCompatibilityRig.() -> Unit = {}): TreatmentPlanContainerViewModel {
        rig = SkinCompatibilityRig(settings).apply(before)
        return TreatmentPlanContainerViewModel(
            TreatmentPlanContentType.values().size, rig.fetchUserSettings, rig.updateUserSettings, rig.createPlan,
            rig.getTreatmentPlans, rig.getTreatmentData, rig.nonBinaryAllowed,
        )
    }

    /** The bar's continue button: the wizard's skip event, which holds its forward navigation. */
    private fun TreatmentPlanContainerViewModel.proceed(to: TreatmentPlanContentType) {
        sendEvent(TreatmentPlanEvent.NavigationEvent.SkipClicked)
        // Blocks until the wizard shows the expected page; a different next page times out here.
        awaitState { it.currentContentType == to }
    }

    private fun TreatmentPlanContainerViewModel.choose(event: TreatmentPlanEvent) {
        sendEvent(event)
        // The wizard enabling its next step confirms that the selection was accepted.
        awaitState { it.currentContent.isNextEnabled }
    }

    /**
     * The connected-device path from the area page to the start-date page. It waits for the
     * treatment count, which is computed from the chosen area, before moving on.
     */
    private fun TreatmentPlanContainerViewModel.toStartDate() {
        choose(TreatmentPlanEvent.TreatmentAreaEvent.TreatmentAreaSelected(legs))
        awaitState { it.treatmentsListContent.treatmentCount != null }
        proceed(TreatmentPlanContentType.HAIR_COLOR_SELECTION)
        choose(TreatmentPlanEvent.HairColorEvent.HairColorSelected(HairColor.DARK_BROWN))
        proceed(TreatmentPlanContentType.HAIR_DENSITY_SELECTION)
        choose(TreatmentPlanEvent.HairDensityEvent.HairDensitySelected(HairDensity.DENSE))
        proceed(TreatmentPlanContentType.TREATMENT_GOAL_SELECTION)
        choose(TreatmentPlanEvent.TreatmentGoalEvent.TreatmentGoalSelected(TreatmentGoal.selectableGoals.first()))
        proceed(TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION)
    }

    @Test
    fun `the wizard stores the plan with its sessions and reminders, and the gender, then closes`() {
        // No gender is stored, so the wizard opens on GENDER_SELECTION_NC.
        val viewModel = wizard(UserSettings(givenName = "Ann", deviceType = DeviceModel.IPL7))
        val commands = Commands(viewModel)
        viewModel.awaitState { it.userSettings != null }
        assertEquals(TreatmentPlanContentType.GENDER_SELECTION_NC, viewModel.currentState.currentContentType)
        viewModel.choose(TreatmentPlanEvent.GenderEvent.GenderSelected(Gender.FEMALE))
        viewModel.proceed(TreatmentPlanContentType.TREATMENT_AREA_SELECTION)
        viewModel.toStartDate()
        viewModel.choose(TreatmentPlanEvent.StartDateEvent.StartDateSelected(start))
        viewModel.proceed(TreatmentPlanContentType.REVIEW_PLAN_DETAILS)
        viewModel.proceed(TreatmentPlanContentType.TREATMENTS_LIST)
        // Reminders start off, so the switch must be on before a time is set.
        viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.RemindAtDaySwitched(true))
        viewModel.awaitState { it.treatmentsListContent.remindAtDay.first }
        viewModel.sendEvent(TreatmentPlanEvent.ReminderEvent.AtDayTimeSet(8 to 30))
        // The hour 8 showing means 8:30 was taken. The count read here is checked later against
        // the stored sessions.
        val count = viewModel.awaitState { it.treatmentsListContent.remindAtDay.second == 8 }.treatmentsListContent.treatmentCount!!

        // On the treatments list, the skip event saves the plan and emits Finish.
        viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.SkipClicked)
        waitFor { commands.list.firstOrNull { it == NavigationEffect.Finish } }
        runBlocking {
            val plan = rig.treatments.observeTreatmentPlansByStatus(listOf(TreatmentPlanStatus.STARTUP)).first().single()
            assertEquals(BodyPart.LOWER_LEGS, plan.bodyPart)
            assertEquals(HairDensity.DENSE, plan.initialHairDensity)
            // The chosen 8:30 reminder is stored as one notification, offset 0.
            assertEquals(listOf(TreatmentPlanNotification(0, LocalTime.of(8, 30))), plan.reminderSettings)
            val sessions = rig.treatments.getSessionData().first().sortedBy { it.sessionStartTime }
            // One session per counted treatment, a week apart: the first on the start date and the
            // second seven days after it.
            assertEquals(count, sessions.size)
            assertEquals(start, sessions.first().sessionStartTime)
            assertEquals(start.plusDays(7), sessions[1].sessionStartTime)
        }
        // Returns once the stored settings hold a gender, so the gender chosen on the first page
        // was saved.
        waitFor { rig.storedSettings().gender }
    }

    @Test
    fun `a stored gender skips its page, back there closes, and an area with a plan is marked`() {
        val viewModel = wizard(UserSettings(gender = Gender.FEMALE, deviceType = DeviceModel.IPL7)) {
            runBlocking {
                // Stores an upper-legs plan before the wizard loads, so the area page lists that
                // area as taken.
                createPlan.execute(
                    CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                        Gender.FEMALE, BodyPart.UPPER_LEGS, TreatmentGoal.NOT_APPLICABLE, HairDensity.DENSE, HairColor.BROWN,
                        start, "2.0.1", emptyList(), 4,
                    )
                )
            }
        }
        val commands = Commands(viewModel)
        // With a gender already stored, the wizard skips its page and opens on the area page,
        // where next stays off until an area is chosen.
        val area = viewModel.awaitState { it.isGenderScreenDone }
        assertEquals(TreatmentPlanContentType.TREATMENT_AREA_SELECTION, area.currentContentType)
        assertFalse(area.currentContent.isNextEnabled)
        assertEquals(listOf(BodyPart.UPPER_LEGS), area.treatmentAreaSelectionContent.existingTreatmentsBodyPartList)

        // Back from the first page the wizard shows emits Back.
        viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.BackClicked)
        waitFor { commands.list.firstOrNull { it == NavigationEffect.Back } }
    }

    @Test
    fun `a light hair colour opens its dialog and new area clears it and goes back`() {
        val viewModel = wizard(UserSettings(gender = Gender.FEMALE, deviceType = DeviceModel.IPL7))
        viewModel.awaitState { it.isGenderScreenDone }
        viewModel.choose(TreatmentPlanEvent.TreatmentAreaEvent.TreatmentAreaSelected(legs))
        viewModel.proceed(TreatmentPlanContentType.HAIR_COLOR_SELECTION)
        // White hair is flagged as invalid. The reset returns to the area page and clears both the
        // colour and the flag.
        viewModel.sendEvent(TreatmentPlanEvent.HairColorEvent.HairColorSelected(HairColor.WHITE))
        viewModel.awaitState { it.hairColorSelectionContent.invalidHairColor }
        viewModel.sendEvent(TreatmentPlanEvent.HairColorEvent.HairColorReset)
        val back = viewModel.awaitState { it.currentContentType == TreatmentPlanContentType.TREATMENT_AREA_SELECTION }
        assertNull(back.hairColorSelectionContent.hairColor)
        assertFalse(back.hairColorSelectionContent.invalidHairColor)
    }

    @Test
    fun `the start date gates the step and sets the weekly session dates, and the review reopens a step's sheet`() {
        val viewModel = wizard(UserSettings(gender = Gender.FEMALE, deviceType = DeviceModel.IPL7))
        viewModel.awaitState { it.isGenderScreenDone }
        viewModel.toStartDate()
        assertFalse(viewModel.currentState.currentContent.isNextEnabled)
        // Until a start date is chosen, next is off and no dates are formatted.
        assertEquals(emptyList<String>(), viewModel.currentState.treatmentsListContent.formatTreatmentDates(null))
        viewModel.choose(TreatmentPlanEvent.StartDateEvent.StartDateSelected(start))
        val state = viewModel.currentState
        // Formatting from the chosen start gives one date per counted treatment.
        assertEquals(state.treatmentsListContent.treatmentCount, state.treatmentsListContent.formatTreatmentDates(start).size)

        viewModel.proceed(TreatmentPlanContentType.REVIEW_PLAN_DETAILS)
        viewModel.sendEvent(TreatmentPlanEvent.ContentTypeEvent.ContentTypeSelected(TreatmentPlanContentType.HAIR_DENSITY_SELECTION))
        viewModel.awaitState { it.sheetOption == TreatmentPlanContentType.HAIR_DENSITY_SELECTION }
        // While one step's sheet is open, choosing another step leaves that sheet in place. The
        // 300 ms wait gives the event time to act before the check.
        viewModel.sendEvent(TreatmentPlanEvent.ContentTypeEvent.ContentTypeSelected(TreatmentPlanContentType.TREATMENTS_LIST))
        Thread.sleep(300)
        assertEquals(TreatmentPlanContentType.HAIR_DENSITY_SELECTION, viewModel.currentState.sheetOption)
    }

    @Test
    fun `a device without connection jumps from the area to the start date and saves from its review`() {
        // With IPL5 the wizard goes from the area straight to the start date and uses the _NC
        // review page. The saved plan has a NOT_APPLICABLE goal and an empty reminder list.
        val viewModel = wizard(UserSettings(gender = Gender.FEMALE, deviceType = DeviceModel.IPL5))
        val commands = Commands(viewModel)
        viewModel.awaitState { it.isGenderScreenDone }
        viewModel.choose(TreatmentPlanEvent.TreatmentAreaEvent.TreatmentAreaSelected(legs))
        viewModel.awaitState { it.treatmentsListContent.treatmentCount != null }
        viewModel.proceed(TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION)
        viewModel.choose(TreatmentPlanEvent.StartDateEvent.StartDateSelected(start))
        viewModel.proceed(TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC)
        // Back from the review returns to the start-date page, and proceeding again reaches the
        // same review.
        viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.BackClicked)
        viewModel.awaitState { it.currentContentType == TreatmentPlanContentType.TREATMENT_START_DATE_SELECTION }
        viewModel.proceed(TreatmentPlanContentType.REVIEW_PLAN_DETAILS_NC)
        viewModel.sendEvent(TreatmentPlanEvent.NavigationEvent.SkipClicked)
        waitFor { commands.list.firstOrNull { it == NavigationEffect.Finish } }
        val plan = runBlocking { rig.getTreatmentPlans.execute(GetTreatmentPlansUseCase.Params()).first().single() }
        assertEquals(TreatmentGoal.NOT_APPLICABLE, plan.treatmentGoal)
        assertTrue(plan.reminderSettings!!.isEmpty())
    }
}
