/*
 * Maps three notification channel kinds to a fixed channel id string and a string resource for the
 * channel's display name.
 */
package com.pg.victoria.notification

import com.pg.grooming.braun.ipl.R

internal enum class NotificationChannelType(val id: String, val nameRes: Int) {

    SESSION_REMINDER("TREATMENT_PLAN_NOTIFICATION_CHANNEL", R.string.notification_channel_session_reminder),
    SKIN_TEST("SKIN_TEST_NOTIFICATION_CHANNEL", R.string.notification_channel_skin_test_compatibility),
    USER_INACTIVITY_REMINDER(
        "USER_INACTIVITY_NOTIFICATION_CHANNEL",
        R.string.notification_channel_user_inactivity_reminder
    )
}
