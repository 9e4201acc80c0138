/*
 * Waits one second, cancels the treatment plan workers, then schedules reminders for the given
 * plans, so the old schedule is replaced by one built from this list.
 */
package com.pg.victoria.feature.main

import com.pg.victoria.common.extensions.cancelTreatmentPlanWorkers
import com.pg.victoria.common.extensions.scheduleTreatmentPlanReminders
import com.pg.victoria.model.feature.treatment.FullTreatmentPlan
import kotlinx.coroutines.delay

/**
 * Used by [MainViewModel.collectUpdatesOnTreatmentPlansAndRescheduleNotificationWorkers].
 */
internal suspend fun MainViewModel.rescheduleNotificationWorkers(filtered: List<FullTreatmentPlan>) {
    // Cancelling the calling coroutine during this delay skips both the cancel and the reschedule.
    delay(1000)
    workManager.cancelTreatmentPlanWorkers()
    workManager.scheduleTreatmentPlanReminders(filtered)
}
