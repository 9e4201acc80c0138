/*
 * Maps treatment plan reminders, a day offset and a time, between the model and its DTO; the
 * reverse direction logs and returns null if construction throws.
 */
package com.pg.victoria.data.feature.user_settings.dto

import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification
import timber.log.Timber

fun TreatmentPlanNotification.toDto(): TreatmentPlanNotificationDto {
    return TreatmentPlanNotificationDto(
        daysBefore = this.daysBefore,
        time = this.time,
    )
}

fun TreatmentPlanNotificationDto.toModel(): TreatmentPlanNotification? {
    return try {
        TreatmentPlanNotification(
            daysBefore = this.daysBefore,
            time = this.time,
        )
    } catch (e: Throwable) {
        Timber.e(e, "Mapping to TreatmentPlanNotification failed.")
        return null
    }
}
