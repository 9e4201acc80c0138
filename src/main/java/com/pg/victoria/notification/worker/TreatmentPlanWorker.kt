/*
 * Posts a session reminder built from the input data that WorkManager passes in: a session id, a
 * day count and a body part name. The body part gives the capitalised title and the day count
 * picks the description. The session id goes into the TreatmentPlan deep link that a tap opens,
 * through a pending intent under the SESSION_REMINDER request code. The SESSION_REMINDER channel
 * is set up first, and the notification is then posted with a timeout worked out from the current
 * time.
 */
package com.pg.victoria.notification.worker

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.MainActivity
import com.pg.victoria.common.extensions.createNotificationChannel
import com.pg.victoria.common.extensions.getNotificationManager
import com.pg.victoria.common.extensions.model.getTreatmentAreaResId
import com.pg.victoria.common.extensions.notifyType
import com.pg.victoria.model.feature.user_settings.BodyPart
import com.pg.victoria.model.util.capitalizeFirstChar
import com.pg.victoria.notification.NotificationDeeplink
import com.pg.victoria.notification.NotificationHelper
import com.pg.victoria.notification.NotificationType
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

class TreatmentPlanWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
) :
    CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        val sessionId = workerParams.inputData.getString("SESSION_ID")
        val daysBefore = workerParams.inputData.getInt("DAYS_BEFORE", 0)
        val bodyPartName = workerParams.inputData.getString("BODY_PART")
        // If getByName returns null, the title falls back to R.string.common_empty below.
        val bodyPart = BodyPart.getByName(bodyPartName)

        val notificationManager = appContext.getNotificationManager()
        notificationManager.createNotificationChannel(
            appContext, NotificationType.SESSION_REMINDER
        )

        val areaTitle = com.sydalio.android.c.c(
            appContext,
            bodyPart?.getTreatmentAreaResId() ?: R.string.common_empty
        ).capitalizeFirstChar()

        // Any value below 1, including the default 0 when DAYS_BEFORE is absent, picks the today
        // text. A value of 1 or more picks the tomorrow text.
        val areaDescriptionResId =
            if (daysBefore < 1) R.string.notification_description_today else R.string.notification_description_tomorrow
        val areaDescription =
            com.sydalio.android.c.c(appContext.resources, areaDescriptionResId).capitalizeFirstChar()

        val intent =
            Intent(appContext, MainActivity::class.java).apply {
                data =
                    NotificationDeeplink.TreatmentPlan.getUriWithParams(mapOf("sessionId" to sessionId))
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

        val pendingIntent =
            NotificationHelper.createPendingIntent(appContext, intent, NotificationHelper.RequestCode.SESSION_REMINDER)

        // Delay until midnight three days from today
        val now = LocalDateTime.now()
        val trigger = LocalDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT).plusDays(3)
        // Example: at 22:00 the trigger is 00:00 three days after today, which is 50 hours away.
        // triggerAfter is then 180,000,000 ms, and it is passed as notificationTimeoutInMillis.
        val triggerAfter = Duration.between(now, trigger).toMillis()

        notificationManager.notifyType(
            applicationContext,
            areaTitle,
            areaDescription,
            NotificationType.SESSION_REMINDER,
            sessionId,
            notificationTimeoutInMillis = triggerAfter,
            pendingIntent = pendingIntent
        )

        return Result.success()
    }
}
