package com.pg.victoria.feature.main

import android.app.Notification
import android.app.NotificationManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.domain.feature.authentication.usecase.LogOutUseCase
import com.pg.victoria.domain.feature.treatment.usecase.CreateAndStoreTreatmentPlanAndSessionsUseCase
import com.pg.victoria.domain.feature.treatment.usecase.GetFullTreatmentPlansUseCase
import com.pg.victoria.domain.feature.user_settings.usecase.FetchUserSettingsUseCase
import com.pg.victoria.model.feature.device_setup.DeviceModel
import com.pg.victoria.model.feature.treatment.EnergyLevel
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.feature.user_settings.Gender
import com.pg.victoria.model.feature.user_settings.HairColor
import com.pg.victoria.model.feature.user_settings.HairDensity
import com.pg.victoria.model.feature.user_settings.SkinTestData
import com.pg.victoria.model.feature.user_settings.SkinTestResult
import com.pg.victoria.model.feature.user_settings.TreatmentGoal
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import com.pg.victoria.model.feature.user_settings.UserConsent
import com.pg.victoria.model.feature.user_settings.UserSettings
import com.pg.victoria.notification.NotificationType
import com.pg.victoria.start.AppJourney
import com.pg.victoria.stubs.LocalCloud
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * B1-B6 from the app's start: with MainActivity running, its MainViewModel has VictoriaApp's
 * WorkManager fetch and upload changes and, once the user signs in, schedule the reminders; each
 * reminder posts its notification when it fires, and signing out cancels them.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest : AppJourney() {
    private val workManager get() = WorkManager.getInstance(app.app)

    private fun enqueued(tag: String, count: Int = 1): List<WorkInfo> = app.waitFor {
        workManager.getWorkInfosByTag(tag).get().filter { it.state == WorkInfo.State.ENQUEUED }.takeIf { it.size == count }
    }

    /**
     * Runs the work that [current] finds as the system's job scheduler does once its delay has
     * passed (WorkManager's own processor), and waits until it ends. The sign-in's sync may schedule
     * it anew meanwhile, deleting the one found: then the new one is found and run.
     */
    private fun fire(current: () -> WorkInfo?): WorkInfo.State {
        val workManagerImpl = WorkManagerImpl.getInstance(app.app)
        repeat(3) {
            val work = app.waitFor(value = current)
            workManagerImpl.workTaskExecutor.executeOnTaskThread {
                workManagerImpl.processor.startWork(StartStopToken(WorkGenerationalId(work.id.toString(), work.generation)))
            }
            val ended = app.waitFor { workManager.getWorkInfoById(work.id).get().let { if (it == null || it.state.isFinished) listOfNotNull(it) else null } }
            ended.singleOrNull()?.let { return it.state }
        }
        error("the work was scheduled anew each time it was run")
    }

    private fun posted(type: NotificationType, tag: String? = null): Notification = app.waitFor {
        shadowOf(app.app.getSystemService(NotificationManager::class.java)).getNotification(tag, type.notificationId)
    }

    /**
     * The app started by a user who then signs in (as the login screen does) and has given consent
     * and chosen a model without connection, with [change] applied to the settings.
     */
    private fun signInWhileRunning(change: UserSettings.() -> UserSettings = { this }) {
        val email = app.account("secret-pw1")
        app.launch()
        app.awaitTag(R.string.test_tag_button_log_in, 60_000)
        app.signIn(email, "secret-pw1")
        app.settings { copy(consent = UserConsent(analytics = false, uxcam = false), deviceType = DeviceModel.IPL5).change() }
    }

    /** A plan as the plan screens create it, starting tomorrow, reminding on the day at 09:00. */
    private fun createPlan(): FullTreatmentPlan = runBlocking(Dispatchers.IO) {
        app.get<CreateAndStoreTreatmentPlanAndSessionsUseCase>().execute(
            CreateAndStoreTreatmentPlanAndSessionsUseCase.Params(
                Gender.FEMALE, BodyPart.FINGERS, TreatmentGoal.EFFICIENT_RESULTS, HairDensity.DENSE, HairColor.BROWN,
                LocalDate.now().plusDays(1), "1.0", listOf(TreatmentPlanNotification(0, LocalTime.of(9, 0))), 4
            )
        )
    }.let {
        // The sign-in's sync may be between deleting and storing the plans again: wait until the plan is there.
        app.waitFor { runBlocking(Dispatchers.IO) { app.get<GetFullTreatmentPlansUseCase>().execute(GetFullTreatmentPlansUseCase.Params()).first() }.singleOrNull() }
    }

    /** A long skin-test countdown (a second test after redness at the lowest energy) started now. */
    private val longCountdown = listOf(
        SkinTestData(LocalDateTime.now().minusDays(3), BodyPart.FINGERS, result = SkinTestResult.REDNESS, treatmentMode = EnergyLevel.EXTRA_SENSITIVE),
        SkinTestData(LocalDateTime.now(), BodyPart.FINGERS),
    )

    /**
     * The user signs in and changes nothing on this phone: a local change would leave the upload
     * that the sign-in starts unawaited running, whose answer (the cloud before the other phone's
     * change) could be stored over what the launch pulls.
     */
    @Test
    fun `the launch pulls what another phone changed in the cloud`() {
        val email = app.account("secret-pw1")
        app.signIn(email, "secret-pw1")
        LocalCloud.backend.users.values.single { it["email"] == email }["givenName"] = "Bea"
        app.launch()
        app.waitFor(60_000) { runBlocking(Dispatchers.IO) { app.get<FetchUserSettingsUseCase>().executeNoParams().first() }.takeIf { it.givenName == "Bea" } }
    }

    @Test
    fun `a change made in the app is uploaded by the upload worker`() {
        app.signedInUser()
        app.launch()
        app.awaitTag(R.string.test_tag_button_bottom_navigation_plan, 60_000)
        val sessionIds = createPlan().sessions.map { it.sessionId.toString() }
        app.waitFor(40_000) { LocalCloud.backend.sessions.keys.takeIf { it.containsAll(sessionIds) } }
        app.waitFor { workManager.getWorkInfosForUniqueWork("UPLOAD_DATA_INCREMENTS_WORKER").get().singleOrNull { it.state == WorkInfo.State.SUCCEEDED } }
    }

    @Test
    fun `a planned session's reminder is scheduled and posts its notification on the day`() {
        signInWhileRunning()
        val session = createPlan().sessions.minBy { it.sessionStartTime }
        assertEquals(WorkInfo.State.SUCCEEDED, fire { enqueued("${session.sessionId}_todayWorker").single() })
        val notification = posted(NotificationType.SESSION_REMINDER, session.sessionId.toString())
        assertEquals(NotificationType.SESSION_REMINDER.channelId, notification.channelId)
    }

    @Test
    fun `a running long skin-test countdown posts its notification when it ends`() {
        signInWhileRunning { copy(skinTestData = longCountdown) }
        val countdown = app.waitFor {
            workManager.getWorkInfosForUniqueWork("skinTestFinishedCountdown").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        }
        assertTrue(countdown.initialDelayMillis > Duration.ofHours(47).toMillis())
        assertEquals(WorkInfo.State.SUCCEEDED, fire {
            workManager.getWorkInfosForUniqueWork("skinTestFinishedCountdown").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        })
        assertEquals(app.string(R.string.notification_countdown_finished), posted(NotificationType.SKIN_TEST_COUNTDOWN).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun `five inactivity reminders are scheduled, and each posts its notification`() {
        signInWhileRunning()
        val reminders = enqueued("userInactivityWorker", 5).sortedBy { it.initialDelayMillis }
        assertTrue(reminders.first().initialDelayMillis > Duration.ofDays(55).toMillis())
        assertEquals(WorkInfo.State.SUCCEEDED, fire { enqueued("userInactivityWorker", 5).minBy { it.initialDelayMillis } })
        assertEquals(app.string(R.string.notification_after_eight_weeks), posted(NotificationType.USER_INACTIVITY_REMINDER).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun `signing out cancels the pending reminders`() {
        signInWhileRunning { copy(skinTestData = longCountdown) }
        enqueued("userInactivityWorker", 5)
        app.waitFor { workManager.getWorkInfosForUniqueWork("skinTestFinishedCountdown").get().singleOrNull() }
        runBlocking(Dispatchers.IO) { app.get<LogOutUseCase>().executeNoParams() }
        app.waitFor {
            (workManager.getWorkInfosByTag("userInactivityWorker").get() + workManager.getWorkInfosForUniqueWork("skinTestFinishedCountdown").get())
                .takeIf { works -> works.all { it.state == WorkInfo.State.CANCELLED } }
        }
    }
}
