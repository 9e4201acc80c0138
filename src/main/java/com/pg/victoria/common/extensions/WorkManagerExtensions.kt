/*
 * Schedules and cancels notification work: treatment-plan reminders, one skin-test countdown and a
 * series of inactivity notifications. Reminder and inactivity scheduling enqueue new work without
 * removing older work, so rescheduling needs the matching cancel first. Reminders are found by tag
 * suffix, the countdown by unique name and inactivity work by tag.
 */
package com.pg.victoria.common.extensions

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import com.pg.victoria.notification.worker.InactivityWorker
import com.pg.victoria.notification.worker.SkinTestWorker
import com.pg.victoria.notification.worker.TreatmentPlanWorker
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * get() blocks the calling thread until the query finishes; only ENQUEUED work is checked.
 */
fun WorkManager.cancelTreatmentPlanWorkers() =
    getWorkInfos(
        WorkQuery.Builder.fromStates(mutableListOf(WorkInfo.State.ENQUEUED)).build()
    ).get()
        .forEach { workInfo ->
            workInfo.tags.forEach {
                // Tags look like "42_todayWorker", so contains matches the suffix.
                if (it.contains("dayBeforeWorker") || it.contains("todayWorker")) {
                    cancelWorkById(workInfo.id)
                }
            }
        }

fun WorkManager.cancelSkinTestCountdown() = cancelUniqueWork("skinTestFinishedCountdown")

fun WorkManager.cancelUserInactivityWorker() = cancelAllWorkByTag("userInactivityWorker")

/**
 * A plan with null reminderSettings schedules nothing; otherwise each session and reminder pair
 * gets its own work, e.g. 3 sessions and 2 settings give up to 6.
 */
fun WorkManager.scheduleTreatmentPlanReminders(fullPlans: List<FullTreatmentPlan>) =
    fullPlans.forEach { fullPlan ->
        fullPlan.sessions.forEach { fullPlanSession ->
            fullPlan.treatmentPlan.reminderSettings?.forEach { reminderSettings ->
                val sessionFiringTime = reminderSettings.time.let { reminderTime ->
                    fullPlanSession.sessionStartTime.atTime(reminderTime.hour, reminderTime.minute)
                }
                val daysBefore = reminderSettings.daysBefore
                this.enqueueTreatmentPlanReminder(
                    startDateTime = sessionFiringTime,
                    sessionId = fullPlanSession.sessionId.toString(),
                    daysBefore = daysBefore,
                    bodyPartName = fullPlan.treatmentPlan.bodyPart.id
                )
            }
        }
    }

fun WorkManager.scheduleSkinTestCountdown(throwNotificationDelay: Duration) {
    // Duration.seconds drops the sub-second part, so 1500 ms waits 1 s.
    val throwNotificationWork = OneTimeWorkRequestBuilder<SkinTestWorker>()
        .setInitialDelay(throwNotificationDelay.seconds, TimeUnit.SECONDS) // here we set the delay in seconds
        .build()

    this.enqueueUniqueWork(
        "skinTestFinishedCountdown",
        // REPLACE restarts the countdown if one is already pending
        ExistingWorkPolicy.REPLACE,
        throwNotificationWork
    )
}

fun WorkManager.enqueueTreatmentPlanReminder(startDateTime: LocalDateTime, sessionId: String, daysBefore: Int, bodyPartName: String) {
    /**
     * daysBefore
     * 0 = on the session day
     * 1 = day before
     * 2 = two days before -- and so on...
     */
    val now = LocalDateTime.now()
    // A session at 10:30:45 with daysBefore 1 becomes 10:30:00 the previous day; if that time has
    // passed, the delay is negative.
    val sessionStartDateTime = startDateTime
        .withSecond(0)
        .withNano(0)
        .minusDays(daysBefore.toLong()) // if daysBefore == 0 it will be left intact
    val workTriggerDuration = ChronoUnit.MILLIS.between(now, sessionStartDateTime)
    // Any daysBefore above 0 gets the dayBeforeWorker suffix, e.g. session 42 with daysBefore 2
    // gives "42_dayBeforeWorker".
    val workTag = "$sessionId" + "_" + if (daysBefore > 0) {
        "dayBeforeWorker"
    } else {
        "todayWorker"
    }
    // Only reminders that are still in the future get scheduled
    if (workTriggerDuration > 0) {
        // These keys carry the session, the day offset and the body part id to
        // TreatmentPlanWorker.
        val data = Data.Builder()
        data.apply {
            this.putString("SESSION_ID", sessionId)
            this.putInt("DAYS_BEFORE", daysBefore)
            this.putString("BODY_PART", bodyPartName)
        }
        val notificationWork = OneTimeWorkRequestBuilder<TreatmentPlanWorker>()
            .setInitialDelay(workTriggerDuration, TimeUnit.MILLISECONDS)
            .setInputData(data.build())
            .addTag(workTag)
            .build()
        this.enqueue(notificationWork)
    }
}

fun WorkManager.scheduleUserInactivityWorker() {
    val now = LocalDateTime.now()
    /*
     * Next 5 inactivity notifications, 8 weeks apart, each at 17:00
     */
    (1..5).forEach { i ->
        val nextTriggerDate = now
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
            .withHour(17)
            .plusWeeks(8L * i) // i is number from 1 to 5
        // Called at 09:15, i = 1 targets 17:00 on the day 56 days later and i = 5 targets 17:00
        // 280 days later; every delay is positive.
        val workTriggerDuration = ChronoUnit.MILLIS.between(now, nextTriggerDate)
        val inactivityWork = OneTimeWorkRequestBuilder<InactivityWorker>()
            .setInitialDelay(workTriggerDuration, TimeUnit.MILLISECONDS)
            .addTag("userInactivityWorker")
            .build()
        this.enqueue(inactivityWork)
    }
}
