/*
 * Groups fixed integer notification ids, one distinct value per notification kind.
 */
package com.pg.victoria.notification

object NotificationConstants {

    enum class NotificationId(val id: Int) {
        USER_INACTIVITY_NOTIFICATION_ID(1000),
        SESSION_REMINDER_NOTIFICATION_ID(100),
        SKIN_TEST_COUNTDOWN_NOTIFICATION_ID(10)
    }
}
