package com.pg.victoria.feature.settings.notifications

import android.app.Application
import com.pg.victoria.common.extensions.sendEvent
import com.pg.victoria.di.SettingsNotificationsViewModelFactory
import com.pg.victoria.feature.first_treatment.Commands
import com.pg.victoria.feature.home.HomeRig
import com.pg.victoria.feature.settings.notifications.SettingsNotificationsViewModel.ScreenEffect.NavigationEffect.NavigateBack
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.feature.home.stateWhen
import com.pg.victoria.feature.home.waitUntil
import com.pg.victoria.feature.home.next
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalTime

/** J33: reminder settings per plan, same day and day before, saved on the plan when leaving. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderSettingsTest {
    private val home = HomeRig()

    @After
    fun tearDown() = home.close()

    @Test
    fun `a time picked for the same day and the day-before switch are stored on the plan when leaving`() {
        home.createPlan(LocalDate.now())
        val viewModel: SettingsNotificationsViewModel = home.build(SettingsNotificationsViewModelFactory())
        val commands = Commands(viewModel)
        fun item() = viewModel.currentState.notificationItems!!.getValue(BodyPart.FINGERS)
        val loaded = viewModel.stateWhen { it.notificationItems != null }.notificationItems!!.getValue(BodyPart.FINGERS)
        assertEquals(listOf(Triple(false, 12, 0), Triple(false, 12, 0)), listOf(loaded.remindAtDay, loaded.remindDayBefore))

        viewModel.sendEvent(SettingsNotificationsEvent.ItemExpanded(item()))
        viewModel.stateWhen { it.notificationItems!!.getValue(BodyPart.FINGERS).isExpanded }
        viewModel.sendEvent(SettingsNotificationsEvent.ItemDetailsOpened(item()))
        viewModel.stateWhen { it.notificationItems!!.getValue(BodyPart.FINGERS).showAtDayTimePicker }
        viewModel.sendEvent(SettingsNotificationsEvent.TimeUpdated(item(), 8 to 30))
        viewModel.stateWhen { it.notificationItems!!.getValue(BodyPart.FINGERS).remindAtDay == Triple(true, 8, 30) }
        viewModel.sendEvent(SettingsNotificationsEvent.SwitchChanged(item(), true))
        viewModel.stateWhen { it.notificationItems!!.getValue(BodyPart.FINGERS).remindDayBefore.first }
        viewModel.sendEvent(SettingsNotificationsEvent.Done)

        commands.next<NavigateBack>()
        val stored = waitUntil { home.plans().single().treatmentPlan.reminderSettings?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(TreatmentPlanNotification(0, LocalTime.of(8, 30)), TreatmentPlanNotification(1, LocalTime.of(12, 0))), stored)
    }
}
