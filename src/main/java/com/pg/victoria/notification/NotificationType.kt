package com.pg.victoria.notification

/**
 * One kind of notification the app posts: the channel it goes to and the id it is posted under.
 */
enum class NotificationType(
    private val channel: NotificationChannelType,
    private val id: NotificationConstants.NotificationId,
) {
    SESSION_REMINDER(NotificationChannelType.SESSION_REMINDER, NotificationConstants.NotificationId.SESSION_REMINDER_NOTIFICATION_ID),
    SKIN_TEST_COUNTDOWN(NotificationChannelType.SKIN_TEST, NotificationConstants.NotificationId.SKIN_TEST_COUNTDOWN_NOTIFICATION_ID),
    USER_INACTIVITY_REMINDER(
        NotificationChannelType.USER_INACTIVITY_REMINDER,
        NotificationConstants.NotificationId.USER_INACTIVITY_NOTIFICATION_ID
    );

    val channelId: String get() = channel.id
    val channelNameRes: Int get() = channel.nameRes
    val notificationId: Int get() = id.id
}
