/*
 * Decides whether new settings, treatment plans or sessions need uploading and, if so, waits
 * briefly and then enqueues a one-time upload worker. The work is unique by name with the KEEP
 * policy, so while one such request is still pending or running, later ones are dropped.
 */
package com.pg.victoria.feature.main

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import com.pg.victoria.domain.feature.synchronization.usecase.ListenForIncrementsChangesUseCase
import com.pg.victoria.feature.synchronization.worker.UploadDataIncrementsWorker
import kotlinx.coroutines.delay

// 5 seconds (value in milliseconds)
private const val DELAY_FOR_RESET_DATA = 5000L

internal suspend fun MainViewModel.synchronizeDataIncrementsAfterChanges(
    data: ListenForIncrementsChangesUseCase.UserSettingsAndTreatmentPlanData,
    constraints: Constraints
) {
    // Non-null settings or any non-empty list is enough; if all are empty, nothing is scheduled.
    val dataToSend = data.userSettings != null ||
            data.treatmentPlans.isNotEmpty() ||
            data.sessions.isNotEmpty()
    if (dataToSend) {
        // Cancelling the calling coroutine during this wait skips the enqueue.
        delay(DELAY_FOR_RESET_DATA)
        val requestDataSync: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UploadDataIncrementsWorker::class.java)
                .setConstraints(constraints)
                .build()
        workManager.enqueueUniqueWork(
            "UPLOAD_DATA_INCREMENTS_WORKER",
            ExistingWorkPolicy.KEEP,
            requestDataSync
        )
    }
}
