/*
 * Notification helpers: createNotificationChannel registers the channel for a NotificationType,
 * and notifyType passes that type's channel and id to notifyChannel, which builds and posts the
 * notification. On devices with channels the channel must exist before posting, or nothing is
 * shown.
 */
package com.pg.victoria.common.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.pg.grooming.braun.ipl.R
import com.pg.victoria.notification.NotificationHelper
import com.pg.victoria.notification.NotificationType

fun NotificationManager.createNotificationChannel(context: Context, notificationType: NotificationType) {
    // Nothing is created without channel support; re-creating an existing channel id leaves its
    // importance, lights and vibration as already set.
    if (NotificationHelper.supportsNotificationChannels()) {
        val channel = NotificationChannel(
            notificationType.channelId,
            com.sydalio.android.c.c(context.resources, notificationType.channelNameRes),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true)
            enableVibration(true)
            lightColor = Color.GREEN
        }
        createNotificationChannel(channel)
    }
}

fun NotificationManager.notifyType(
    applicationContext: Context,
    title: String?,
    message: String?,
    notificationType: NotificationType,
    notificationTag: String? = null,
    notificationPriority: Int = NotificationCompat.PRIORITY_DEFAULT,
    notificationTimeoutInMillis: Long? = null,
    pendingIntent: PendingIntent
) {
    // The id comes from the type, so a new notification with the same type and tag replaces the
    // one shown.
    notifyChannel(
        applicationContext = applicationContext,
        title = title,
        message = message,
        channelId = notificationType.channelId,
        notificationId = notificationType.notificationId,
        notificationTag = notificationTag,
        notificationPriority = notificationPriority,
        notificationTimeoutInMillis = notificationTimeoutInMillis,
        intent = pendingIntent
    )
}

fun NotificationManager.notifyChannel(
    applicationContext: Context,
    title: String?,
    message: String?,
    channelId: String,
    notificationId: Int,
    notificationTag: String?,
    notificationPriority: Int,
    notificationTimeoutInMillis: Long?,
    intent: PendingIntent
) {
    // Priority matters only on devices without channels, where channel importance does not apply;
    // auto-cancel dismisses the notification when tapped.
    val builder = NotificationCompat.Builder(applicationContext, channelId)
        .setSmallIcon(R.drawable.notification)
        .setColor(applicationContext.getColor(R.color.notification_accent))
        .setContentTitle(title)
        .setContentText(message)
        .setPriority(notificationPriority)
        .setAutoCancel(true)
        .setContentIntent(intent)

    // A null timeout or a device without channels leaves the notification up until tapped or
    // dismissed.
    if (NotificationHelper.supportsNotificationChannels() && notificationTimeoutInMillis != null) {
        builder.setTimeoutAfter(notificationTimeoutInMillis)
    }

    notify(
        notificationTag,
        notificationId,
        builder.build()
    )
}
