/*
 * Posts a reminder notification when WorkManager runs this worker. It builds an intent that
 * reopens MainActivity in a fresh task and wraps it in a pending intent under the INACTIVITY
 * request code. It then sets up the USER_INACTIVITY_REMINDER channel, posts the notification under
 * that type, and reports success.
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
import com.pg.victoria.common.extensions.notifyType
import com.pg.victoria.notification.NotificationHelper
import com.pg.victoria.notification.NotificationType

class InactivityWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
) :
    CoroutineWorker(appContext, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        // NEW_TASK together with CLEAR_TASK makes a tap discard any existing task of the app and
        // start MainActivity as its root.
        val intent = Intent(appContext, MainActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }

        val pendingIntent = NotificationHelper.createPendingIntent(
            appContext, intent, NotificationHelper.RequestCode.INACTIVITY
        )

        appContext.getNotificationManager().apply {
            createNotificationChannel(appContext, NotificationType.USER_INACTIVITY_REMINDER)
            notifyType(
                applicationContext,
                com.sydalio.android.c.c(appContext, R.string.app_name),
                com.sydalio.android.c.c(appContext, R.string.notification_after_eight_weeks),
                NotificationType.USER_INACTIVITY_REMINDER,
                pendingIntent = pendingIntent
            )
        }

        // Success is returned unconditionally, so WorkManager never retries this work.
        return Result.success()
    }
}
