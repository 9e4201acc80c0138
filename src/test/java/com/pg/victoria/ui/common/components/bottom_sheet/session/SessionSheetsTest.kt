/*
 * Renders SessionRescheduleBottomSheet alone in a bare ComponentActivity and drives it through the
 * compose rule, recording each callback into local variables that the assertions then check. The
 * outer rule registers the host activity before the compose rule launches it, and Sydalio is
 * initialised before each test, ahead of setContent. One test picks today in a 31-day range and
 * flips the switch; the other passes no range and checks that no pick gets through.
 */
package com.pg.victoria.ui.common.components.bottom_sheet.session

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.sydalio.android.Sydalio
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * J06's reschedule sheet on the kit alone: the day pick, the following-sessions switch and a plan
 * without a reschedule range (the app-start path: SessionSheetJourneyTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1000dp")
class SessionSheetsTest {

    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Runs before the compose rule starts its ComponentActivity, so that the launch can
            // resolve that activity under the plain Application config.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The sheet takes the session and its plan as one pair; both are the models' dummy instances.
     */
    private val session = SessionData.createDummyTreatmentPlanSessionData() to FullTreatmentPlan.createDummyInstance()
    /**
     * Today's calendar cell is found by LocalDate.toString, the ISO yyyy-MM-dd form, so the
     * sheet's day cells must carry that content description.
     */
    private val today = LocalDate.now()

    @Before
    fun startLocalization() = Sydalio.init(ApplicationProvider.getApplicationContext())

    @Test
    fun rescheduleSheetHandsOnThePickedDayAndTheFollowingSessionsSwitch() {
        val opened = mutableListOf<LocalDate>()
        var allowEdits: Boolean? = null
        var chosen: Pair<LocalDate, Boolean>? = null
        var cancelled = 0
        compose.setContent {
            // today..today.plusDays(30) is a closed range of 31 days, so today itself is pickable.
            SessionRescheduleBottomSheet(
                treatmentPlan = session,
                treatmentPlanStatuses = emptyMap(),
                datePickerLimits = today..today.plusDays(30),
                onCancel = { cancelled++ },
                onAllowEditsDisplay = { allowEdits = it },
                onDatePickerOpen = { opened += it },
                onDateSelected = { date, others -> chosen = date to others }
            )
        }
        val reschedule = compose.onNodeWithTag(app.getString(R.string.test_tag_button_update_sessions))
        // No day is picked yet, so the update button starts disabled.
        reschedule.assertIsNotEnabled()
        compose.onNodeWithContentDescription(today.toString()).performClick()
        // onNode demands exactly one match, so the following-sessions switch must be the sheet's
        // only toggleable node; flipping it is what onAllowEditsDisplay should report as true.
        compose.onNode(isToggleable()).performClick()
        reschedule.assertIsEnabled().performClick()
        compose.onNodeWithText(app.getString(R.string.action_cancel)).performClick()
        assertEquals(listOf(today), opened)
        assertEquals(true, allowEdits)
        assertEquals(today to true, chosen)
        assertEquals(1, cancelled)
    }

    @Test
    fun rescheduleSheetWithoutRangeLetsNoDayBePicked() {
        val opened = mutableListOf<LocalDate>()
        compose.setContent {
            SessionRescheduleBottomSheet(
                treatmentPlan = session,
                treatmentPlanStatuses = emptyMap(),
                datePickerLimits = null,
                onCancel = {},
                onAllowEditsDisplay = {},
                onDatePickerOpen = { opened += it },
                onDateSelected = { _, _ -> }
            )
        }
        compose.onNodeWithContentDescription(today.toString()).performClick()
        compose.onNodeWithTag(app.getString(R.string.test_tag_button_update_sessions)).assertIsNotEnabled()
        assertEquals(emptyList<LocalDate>(), opened)
    }
}
