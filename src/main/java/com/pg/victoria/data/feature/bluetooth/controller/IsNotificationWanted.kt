/*
 * Accepts only three notification reasons: command failure, buffer update and a session ended by
 * the device; null or any other reason yields false.
 */
package com.pg.victoria.data.feature.bluetooth.controller

import com.pg.victoria.model.bluetooth.BlePushNotification.NotifyReason

object IsNotificationWanted : (NotifyReason?) -> Boolean {
    override fun invoke(nr: NotifyReason?) =
        nr == NotifyReason.CommandEndFail ||
                nr == NotifyReason.BufferDataUpdated ||
                nr == NotifyReason.SessionEndByDevice
}
