package com.pg.victoria.feature.home

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.di.HomeViewModelDefinition
import com.pg.victoria.feature.home.calendar.HomeEvent
import com.pg.victoria.feature.home.calendar.HomeEvent.MainContentEvent
import com.pg.victoria.feature.home.calendar.HomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** J29: the home calendar, sessions of the chosen day, overdue ones and upcoming ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeCalendarTest {
    private val home = HomeRig()

    @After
    fun tearDown() = home.close()

    private fun viewModel(showSkinTestDialog: Boolean = false): HomeViewModel =
        home.build(HomeViewModelDefinition, showSkinTestDialog)

    @Test
    fun `a plan starting today shows its first session today, the rest as upcoming, and marks the calendar`() {
        val plan = home.createPlan(LocalDate.now())
        val viewModel = viewModel()
        viewModel.stateWhen { it.calendarContent.indicatedDays.isNotEmpty() && it.listContent.hasAnySessions }
        viewModel.sendEvent(MainContentEvent.DateSelected(LocalDate.now()))
        val list = viewModel.stateWhen { it.listContent.selectedDaySessions.isNotEmpty() }.listContent
        assertEquals(listOf(1), list.selectedDaySessions.map { it.first.sessionNumber })
        assertEquals(plan.treatmentPlan.planId, list.selectedDaySessions.single().second.treatmentPlan.planId)
        assertTrue(list.upcomingSessions.isNotEmpty())
        assertTrue(list.upcomingSessions.all { it.first.sessionStartTime.isAfter(LocalDate.now()) })
        assertTrue(list.overdueSessions.isEmpty())
    }

    @Test
    fun `the skin-test notification link opens the countdown dialog at once, and done closes it`() {
        val viewModel = viewModel(showSkinTestDialog = true)
        assertTrue(viewModel.currentState.listContent.skinTestSection.isStartVisible)
        viewModel.sendEvent(HomeEvent.SkinTestResultEvent.SkinTestDialog.SkinTestDismissCountdown)
        viewModel.stateWhen { !it.listContent.skinTestSection.isStartVisible }
    }
}
