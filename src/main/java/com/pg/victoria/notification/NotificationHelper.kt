/*
 * Checks whether notification channels are available and builds activity PendingIntents keyed by a
 * fixed request code per notification kind.
 */
package com.pg.victoria.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object NotificationHelper {

    enum class RequestCode(val code: Int) {
        INACTIVITY(1000),
        SESSION_REMINDER(100),
        SKIN_TEST(10)
    }

    /**
     * True from API 26 (Oreo) onward.
     */
    fun supportsNotificationChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * With FLAG_UPDATE_CURRENT, a repeat call with the same request code and a matching intent
     * keeps the existing PendingIntent but replaces its extras. FLAG_IMMUTABLE stops other apps
     * from filling in the intent.
     */
    fun createPendingIntent(
        context: Context,
        notificationIntent: Intent,
        requestCode: RequestCode
    ): PendingIntent = PendingIntent.getActivity(
        context,
        requestCode.code,
        notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
