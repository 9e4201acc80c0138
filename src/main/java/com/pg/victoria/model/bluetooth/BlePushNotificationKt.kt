/*
 * Turns OTA notify reasons into OtaUpdateStatus; InProgress gets the command value divided by 100,
 * so 45 becomes 0.45, and every other reason gives null.
 */
package com.pg.victoria.model.bluetooth

import com.pg.victoria.model.ota.OtaUpdateStatus

fun BlePushNotification.toOtaStatus(): OtaUpdateStatus? {
    return when(this.notifyReason) {
        BlePushNotification.NotifyReason.OTAUpdateReady -> OtaUpdateStatus.Ready
        BlePushNotification.NotifyReason.OTAUpdateInProgress -> OtaUpdateStatus.InProgress((this.getCommandValue() / 100.0f))
        BlePushNotification.NotifyReason.OTAUpdateReboot -> OtaUpdateStatus.Reboot
        else -> null
    }
}
