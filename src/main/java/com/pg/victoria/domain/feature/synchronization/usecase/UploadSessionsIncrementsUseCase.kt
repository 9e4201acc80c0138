/*
 * Hands session upload to the treatment repository's syncPendingChanges and passes its result back
 * unchanged, so callers see that repository's success or error.
 */
package com.pg.victoria.domain.feature.synchronization.usecase

import com.pg.victoria.domain.core.NoParamResultUseCase
import com.pg.victoria.domain.feature.treatment.repository.TreatmentRepository
import com.pg.victoria.model.result.Result

class UploadSessionsIncrementsUseCase(
    private val repository: TreatmentRepository
) : NoParamResultUseCase<Unit>() {

    override suspend fun doWork(params: Unit) : Result<Unit> {
        return repository.syncPendingChanges()
    }
}
