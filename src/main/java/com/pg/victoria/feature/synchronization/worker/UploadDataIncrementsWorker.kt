/*
 * Runs the data increments upload as a WorkManager background job. The use case is resolved from
 * Koin lazily, on first access.
 */
package com.pg.victoria.feature.synchronization.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.pg.victoria.domain.feature.synchronization.usecase.UploadDataIncrementsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UploadDataIncrementsWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    KoinComponent {

    private val uploadDataIncrementsUseCase: UploadDataIncrementsUseCase by inject()

    /**
     * Returns success once the use case call completes. An exception thrown by the use case
     * propagates out of doWork, and CoroutineWorker then reports the work as failed.
     */
    override suspend fun doWork(): Result {
        uploadDataIncrementsUseCase.executeNoParams()

        return Result.success()
    }

    companion object
}
