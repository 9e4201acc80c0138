/*
 * Posts the countdown-finished message when WorkManager runs this worker, which runs synchronously
 * as a plain Worker. A tap opens MainActivity through a skin test deep link, via a pending intent
 * under the SKIN_TEST request code. The SKIN_TEST_COUNTDOWN channel is set up just before the
 * notification is posted.
 */
package com.pg.victoria.notification.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.MainActivity
import com.pg.victoria.common.extensions.createNotificationChannel
import com.pg.victoria.common.extensions.getNotificationManager
import com.pg.victoria.common.extensions.notifyType
import com.pg.victoria.notification.NotificationDeeplink
import com.pg.victoria.notification.NotificationHelper
import com.pg.victoria.notification.NotificationType

class SkinTestWorker(
    private val appContext: Context,
    private val workerParams: WorkerParameters,
) :
    Worker(appContext, workerParams) {

    companion object {}

    override fun doWork(): Result {
        val intent = Intent(appContext, MainActivity::class.java).apply {
            // The deep link carries showSkinTestDialog=true as a parameter.
            data = NotificationDeeplink.SkinTestDialog.getUriWithParams(mapOf("showSkinTestDialog" to "true"))
            // SINGLE_TOP lets a MainActivity already at the top of the task receive this intent,
            // instead of a second instance being created.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val pendingIntent = NotificationHelper.createPendingIntent(
            appContext, intent, NotificationHelper.RequestCode.SKIN_TEST
        )

        appContext.getNotificationManager().apply {
            createNotificationChannel(appContext, NotificationType.SKIN_TEST_COUNTDOWN)
            notifyType(
                applicationContext,
                null,
                message = com.sydalio.android.c.c(appContext, R.string.notification_countdown_finished),
                notificationType = NotificationType.SKIN_TEST_COUNTDOWN,
                pendingIntent = pendingIntent
            )
        }

        return Result.success()
    }
}
