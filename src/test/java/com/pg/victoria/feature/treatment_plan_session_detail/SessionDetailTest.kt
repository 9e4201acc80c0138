/*
 * Drives the session detail view model and a home view model built from the rig's Koin
 * definitions, with no UI. The test records each sheet the app publishes on the global type flow
 * and emits the sheet's button events itself on the global event flow. Order matters: a button
 * event sent before RefreshEvent must reach nothing, while the same event sent after it must bring
 * NavigateToSession.
 */
package com.pg.victoria.feature.treatment_plan_session_detail

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.core.CoreContract
import com.pg.victoria.core.CoreListener
import com.pg.victoria.di.HomeViewModelDefinition
import com.pg.victoria.di.SessionDetailViewModelDefinition
import com.pg.victoria.feature.first_treatment.Commands
import com.pg.victoria.feature.home.HomeRig
import com.pg.victoria.feature.home.calendar.HomeEvent.MainContentEvent
import com.pg.victoria.feature.home.calendar.HomeViewModel
import com.pg.victoria.feature.treatment_plan_session_detail.SessionDetailViewModel.SessionDetailEffect.SessionEffect.NavigateToSession
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.treatment.session_data.SessionData
import com.pg.victoria.feature.main.Preference
import com.pg.victoria.ui.common.components.bottom_sheet.SessionDetailsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.pg.victoria.feature.home.stateWhen
import com.pg.victoria.feature.home.waitUntil
import com.pg.victoria.feature.home.next
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * J30's rule that the global sheet's buttons reach the session detail view model only once its
 * screen has resumed (the journey itself runs from the app's start in SessionJourneyTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionDetailTest {
    private val home = HomeRig()
    /**
     * The flow the test emits into, through sheetSend, as if a button on the global sheet were
     * pressed.
     */
    private val globalEvents: MutableSharedFlow<CoreContract> = home.koin.get(named("global_ui_event"))
    /**
     * The list is copy-on-write because the collector adds from the emitting thread while the test
     * reads it.
     */
    private val sheets = CopyOnWriteArrayList<CoreListener>().also { list ->
        val types: MutableSharedFlow<CoreListener> = home.koin.get(named("global_ui_type"))
        // Unconfined begins collecting at once in this thread, so the collector is subscribed
        // before any view model is built.
        CoroutineScope(Dispatchers.Unconfined).launch { types.collect { list += it } }
    }

    @After
    fun tearDown() = home.close()

    private fun sessionDetail(): SessionDetailViewModel = home.build(SessionDetailViewModelDefinition, null)

    /** The home list of [day], as HomeScreen shows it. */
    private fun homeList(day: LocalDate): List<Pair<SessionData, FullTreatmentPlan>> {
        // Builds a fresh home view model on each call. Its state is awaited until it shows both
        // the chosen day and a non-empty list, since the day can switch before its sessions
        // arrive.
        val homeViewModel: HomeViewModel = home.build(HomeViewModelDefinition, false)
        homeViewModel.sendEvent(MainContentEvent.DateSelected(day))
        return homeViewModel.stateWhen { it.calendarContent.selectedDay == day && it.listContent.selectedDaySessions.isNotEmpty() }
            .listContent.selectedDaySessions
    }

    private fun sheetSend(event: CoreContract) = runBlocking { globalEvents.emit(event) }

    @Test
    fun `today's session opens the start sheet, and start leads to the first treatment once the screen is resumed`() {
        // A plan starting today, so today's home list holds its session; single() below fails if
        // the list holds none or several.
        val plan = home.createPlan(LocalDate.now())
        val viewModel = sessionDetail()
        val commands = Commands(viewModel)
        val session = homeList(LocalDate.now()).single().first
        viewModel.sendEvent(SessionDetailEvent.SessionSelectedEvent(session))
        // Polls until a session sheet has been published and returns the first one.
        val sheet = waitUntil { sheets.filterIsInstance<SessionDetailsEvent>().firstOrNull() }
        assertEquals(session.sessionId, sheet.sessionAndFullTreatment.first.sessionId)
        // Until the screen resumes (RefreshEvent) the sheet's buttons reach nothing.
        sheetSend(Preference.PreferenceChange.PreferenceDate.Cleared)
        // The sleep and the main looper's idle give any delivered event time to become a command,
        // so the empty check cannot pass just because delivery had not yet run.
        Thread.sleep(300)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(commands.list.isEmpty())

        // The short sleep after RefreshEvent lets the view model start listening before the next
        // emit.
        viewModel.sendEvent(SessionDetailEvent.RefreshEvent)
        Thread.sleep(100)
        sheetSend(Preference.PreferenceChange.PreferenceDate.Cleared)
        // The same event as before now yields NavigateToSession, carrying the selected session and
        // its plan.
        val navigation = commands.next<NavigateToSession>()
        assertEquals(session.sessionId, navigation.sessionId)
        assertEquals(plan.treatmentPlan.planId, navigation.fullTreatmentPlan.treatmentPlan.planId)
        // The view model also leaves the chosen pair in this shared state flow.
        val shared: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = home.koin.get(named("updated_treatment_plan"))
        assertEquals(session.sessionId, shared.value?.second?.sessionId)
    }
}
