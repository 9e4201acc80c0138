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
import com.pg.victoria.ui.common.components.bottom_sheet.SessionRescheduleEvent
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
 * J30: a session tapped on the home list opens the global sheet; start leads to the first
 * treatment, reschedule moves the session (asking first when sessions would be skipped).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionDetailTest {
    private val home = HomeRig()
    private val globalEvents: MutableSharedFlow<CoreContract> = home.koin.get(named("global_ui_event"))
    private val sheets = CopyOnWriteArrayList<CoreListener>().also { list ->
        val types: MutableSharedFlow<CoreListener> = home.koin.get(named("global_ui_type"))
        CoroutineScope(Dispatchers.Unconfined).launch { types.collect { list += it } }
    }

    @After
    fun tearDown() = home.close()

    private fun sessionDetail(): SessionDetailViewModel = home.build(SessionDetailViewModelDefinition, null)

    /** The home list of [day], as HomeScreen shows it. */
    private fun homeList(day: LocalDate): List<Pair<SessionData, FullTreatmentPlan>> {
        val homeViewModel: HomeViewModel = home.build(HomeViewModelDefinition, false)
        homeViewModel.sendEvent(MainContentEvent.DateSelected(day))
        return homeViewModel.stateWhen { it.calendarContent.selectedDay == day && it.listContent.selectedDaySessions.isNotEmpty() }
            .listContent.selectedDaySessions
    }

    private fun sheetSend(event: CoreContract) = runBlocking { globalEvents.emit(event) }

    @Test
    fun `today's session opens the start sheet, and start leads to the first treatment once the screen is resumed`() {
        val plan = home.createPlan(LocalDate.now())
        val viewModel = sessionDetail()
        val commands = Commands(viewModel)
        val session = homeList(LocalDate.now()).single().first
        viewModel.sendEvent(SessionDetailEvent.SessionSelectedEvent(session))
        val sheet = waitUntil { sheets.filterIsInstance<SessionDetailsEvent>().firstOrNull() }
        assertEquals(session.sessionId, sheet.sessionAndFullTreatment.first.sessionId)
        // Until the screen resumes (RefreshEvent) the sheet's buttons reach nothing.
        sheetSend(Preference.PreferenceChange.PreferenceDate.Cleared)
        Thread.sleep(300)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(commands.list.isEmpty())

        viewModel.sendEvent(SessionDetailEvent.RefreshEvent)
        Thread.sleep(100)
        sheetSend(Preference.PreferenceChange.PreferenceDate.Cleared)
        val navigation = commands.next<NavigateToSession>()
        assertEquals(session.sessionId, navigation.sessionId)
        assertEquals(plan.treatmentPlan.planId, navigation.fullTreatmentPlan.treatmentPlan.planId)
        val shared: MutableStateFlow<Pair<FullTreatmentPlan, SessionData>?> = home.koin.get(named("updated_treatment_plan"))
        assertEquals(session.sessionId, shared.value?.second?.sessionId)
    }

    @Test
    fun `an upcoming session opens the reschedule sheet, and a new date inside its range is stored`() {
        home.createPlan(LocalDate.now())
        val viewModel = sessionDetail()
        val upcoming = home.storedSessions().sortedBy { it.sessionStartTime }[1]
        val session = homeList(upcoming.sessionStartTime).single().first
        viewModel.sendEvent(SessionDetailEvent.RefreshEvent)
        viewModel.sendEvent(SessionDetailEvent.SessionSelectedEvent(session))
        val sheet = waitUntil { sheets.filterIsInstance<SessionRescheduleEvent>().firstOrNull() }
        val range = checkNotNull(sheet.sessionRescheduleRange)
        val newDate = if (range.endInclusive > session.sessionStartTime) session.sessionStartTime.plusDays(1) else range.start

        sheetSend(Preference.PreferenceChange.PreferenceValue.DateWithFlag(newDate, false))
        val dialog = viewModel.stateWhen { it.sessionsRescheduledDialogContent != null || it.confirmRescheduleDialogWithSkippedSessionsContent != null }
        if (dialog.confirmRescheduleDialogWithSkippedSessionsContent != null) viewModel.sendEvent(SessionDetailEvent.SessionChangeEvent.SessionChangeConfirmed)
        assertEquals(newDate, waitUntil { home.storedSessions().find { it.sessionId == session.sessionId && it.sessionStartTime == newDate } }.sessionStartTime)
    }
}
